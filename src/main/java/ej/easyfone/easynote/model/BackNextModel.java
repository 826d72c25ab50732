/*
 * Keeps a linear undo/redo history of string snapshots. addStep appends a step and discards the
 * redo entries, back undoes into backLast, and last redoes back out. curStep is a separate cursor
 * that nextStep, lastStep and getCurStepContent move and read.
 */
package ej.easyfone.easynote.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录每一步操作
 * 实现step上一步下一步功能
 */

public class BackNextModel {

    /**
     * backNext holds steps oldest first; backLast collects the entries removed by back().
     */
    private List<String> backNext = new ArrayList<>();
    private List<String> backLast = new ArrayList<>();
    private int curStep = 0;


    public synchronized void addStep(String content) {
        backNext.add(content);
        backLast.clear();
    }


    /**
     * Returns the new current snapshot. With A, B, C stored, it moves C to backLast and returns B.
     * A lone entry is returned but kept, and an empty history gives an empty string.
     */
    public String back() {
        String result = "";
        if (backNext.size() > 1) {
            result = backNext.get(backNext.size() - 2);
            backLast.add(backNext.remove(backNext.size() - 1));
        } else if (backNext.size() == 1) {
            result = backNext.get(backNext.size() - 1);
        }
        return result;
    }

    public String last() {
        String result = "";
        if (backLast.size() > 0) {
            result = backLast.remove(backLast.size() - 1);
            backNext.add(result);
        }
        return result;
    }

    public int getStepSize() {
        return backNext.size();
    }


    public synchronized boolean nextStep() {
        if (curStep < backNext.size() - 1) {
            curStep++;
            return true;
        }
        return false;
    }

    public synchronized boolean lastStep() {
        if (curStep > 0) {
            curStep--;
            return true;
        }
        return false;
    }

    /**
     * Throws IndexOutOfBoundsException when no step is stored.
     */
    public synchronized String getCurStepContent() {
        return backNext.get(curStep);
    }


    public void clear() {
        backNext.clear();
        curStep = 0;
    }


}
