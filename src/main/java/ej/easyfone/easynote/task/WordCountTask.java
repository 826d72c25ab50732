/*
 * Counts characters of a text on a worker thread and reports the totals to a Handler in two
 * messages. PART_ONE carries the word count, the paragraph count and whether the text ends in a
 * newline. PART_TWO carries the punctuation count, the space count and words plus punctuation.
 * Nothing is sent when the Handler is null.
 */
package ej.easyfone.easynote.task;

import android.os.Handler;
import android.os.Message;

import ej.easyfone.easynote.Utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordCountTask implements Runnable{
	
	public static final byte CHECK_WORD_COUNT_PART_ONE = 0x50;
	public static final byte CHECK_WORD_COUNT_PART_TWO = 0x51;

	private Handler handler;
	
	private String words;
	
	public WordCountTask(Handler handler, String words){
		this.handler = handler;
		this.words = words;
	}

	@Override
	public void run() {
		char[] strArray = words.toCharArray();
		Pattern patternC = Pattern.compile("[\u4e00-\u9fa5]");
		Pattern patternBD = Pattern.compile("[\ufe30-\uffa0]");
		LogUtils.i("WordCountTask", "words--> "+words);
		int mWordCount = 0,duanLuo = 0,bds = 0, spaces=0;
		boolean isLastEnter = false;
		// Non-empty text starts as one paragraph, and each newline except a trailing one adds
		// another; e.g. "ab\ncd\n" gives 2 paragraphs, 4 words and isLastEnter true.
		if(words.length()>0){
			duanLuo++;
		}
		for (int i = 0; i < strArray.length; i++) {
			// Each character is tested as a one-character string against the two patterns before
			// the ASCII range checks, so a pattern match always wins.
			Matcher matcherC = patternC.matcher(strArray[i] + "");
			if (matcherC.matches()) {
				mWordCount++;
				continue;
			}
			Matcher matcherBD = patternBD.matcher(strArray[i] + "");
			if (matcherBD.matches()) {
				LogUtils.i("WordCountTask", "chinese--> 标点符号");
				bds++;
				continue;
			}
			char currentChar = strArray[i];
			if(currentChar=='\n'){	//回车算作段落，特殊处理
				if(i==strArray.length-1){
					isLastEnter = true;			//最后一个如果是回车不算段落
				}else{
					duanLuo++;
				}
				continue;
			}else if(currentChar==' '){		//空格单独计数
				spaces++;
				continue;
			}else if(currentChar<=47&&currentChar>=33){
				bds++;
				continue;
			}else if(currentChar<=57&&currentChar>=48){
				mWordCount++;
				continue;
			}else if(currentChar<=64&&currentChar>=58){
				bds++;
				continue;
			}else if(currentChar<=90&&currentChar>=65){
				mWordCount++;
				continue;
			}else if(currentChar<=96&&currentChar>=91){
				continue;
			}else if(currentChar<=122&&currentChar>=97){
				mWordCount++;
				continue;
			}else if(currentChar<=127&&currentChar>=123){
				bds++;
				continue;
			}
		}

		LogUtils.i("WordCountTask", "mWordCount:"+mWordCount);

		LogUtils.i("WordCountTask", "duanLuo:"+duanLuo);
		LogUtils.i("WordCountTask", "bds:"+bds);
		LogUtils.i("WordCountTask", "spaces:"+spaces);

		if(handler != null){
			Message msg = new Message();
			msg.what = CHECK_WORD_COUNT_PART_ONE;
			msg.arg1 = mWordCount;
			msg.arg2 = duanLuo;
			msg.obj = isLastEnter;
			handler.sendMessage(msg);

			Message msg2 = new Message();
			msg2.what = CHECK_WORD_COUNT_PART_TWO;
			msg2.arg1 = bds;
			msg2.arg2 = spaces;
			msg2.obj = mWordCount+bds;
			handler.sendMessage(msg2);
		}
	}

}
