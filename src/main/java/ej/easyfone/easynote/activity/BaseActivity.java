/*
 * Base screen for the note activities that shares three helpers: a reusable rename dialog, a
 * reusable "give up editing" confirmation dialog, and a background painter that crops a bitmap to
 * a view's aspect ratio. Each dialog is created lazily on first use and kept in a field, so later
 * calls reuse the same popup object until onDestroy drops the references. The two cropped
 * background drawables are cached along with the view height they were built for, and are rebuilt
 * only when that height changes.
 */
package ej.easyfone.easynote.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.popup.BasePopup;
import ej.easyfone.easynote.popup.HintPopup;
import ej.easyfone.easynote.popup.RenamePopup;
import ej.easyfone.easynote.view.CommonTitleBar;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

public abstract class BaseActivity extends ej.xnote.ui.base.BaseActivity {

    /**
     * Shared by both initRenamePopupShow overloads; whichever ran last decides the OK listener in
     * effect.
     */
    protected RenamePopup renamePopup;
    /**
     * Shared by both initGiveUpHintPopupShow overloads; its button listeners are attached only
     * when it is first created.
     */
    protected HintPopup giveUpHintPopup;

    /**
     * View height the cached drawables were cropped for; one value serves both caches.
     */
    private int storeHeight = 0;
    private BitmapDrawable showSoftBackground = null;
    private BitmapDrawable hideSoftBackground = null;

    /**
     * The rename id is set and the OK listener replaced on every call, so the same popup can be
     * reopened for another record.
     */
    protected  void initRenamePopupShow(final CommonTitleBar titleBar, int recordid) {
        if (renamePopup == null) {
            renamePopup = new RenamePopup(this);
        }
        renamePopup.setRenameID(recordid);
        renamePopup.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveName is called before the blank check, so it runs even for a blank name; a
                // blank or whitespace-only name then keeps the dialog open and leaves the title
                // bar unchanged.
                renamePopup.saveName();
                String title = renamePopup.getName();
                if (title.trim().isEmpty()) {
                    return;
                }
                titleBar.setLeftTitleText(title);
                renamePopup.dismissDialog();
            }
        });
        renamePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
    }

    /**
     *
     * @param curName 当前名称
     * @param colorTheme 颜色主题
     * @param recordNameChangeListener  名字修改监听
     */
    public void initRenamePopupShow(String curName, String colorTheme, final RecordNameChangeListener recordNameChangeListener) {
        if (renamePopup == null) {
            renamePopup = new RenamePopup(this);
        }
        renamePopup.setTheme(colorTheme);
        renamePopup.setCurName(curName);
        renamePopup.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No blank check and no saveName call here: the popup text goes to the listener as
                // is, and the dialog always closes. The listener is called without a null check,
                // so it must be non-null.
                String newName = renamePopup.getName();
                recordNameChangeListener.nameChange(newName);
                renamePopup.dismissDialog();
            }
        });
        renamePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
    }

    public interface RecordNameChangeListener{
        /**
         * 名字更改
         * @param name
         */
        void nameChange(String name);
    }

    /**
     * 请求确认放弃当前编辑的内容，确认后恢复备份的内容
     */
    protected void initGiveUpHintPopupShow(final NoteItemModel backupModel, final BasePopup.ShowCallback showCallback) {
        // Listeners are bound only on first creation, so the backupModel and showCallback of the
        // first call stay in effect for every later call, including calls of the themed overload.
        if (giveUpHintPopup == null) {
            giveUpHintPopup = new HintPopup(this);
            giveUpHintPopup.setHintTitle(getResources().getString(R.string.operation));
            giveUpHintPopup.setHintText(getResources().getString(R.string.give_up_editing_1));
            giveUpHintPopup.setLeftClickListener(getResources().getString(com.wheelpicker.R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveUpHintPopup.dismissDialog();
                }
            });

            giveUpHintPopup.setRightClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (backupModel != null) {
                        try {
                            // For note types 1 and 3 the backup text is also written out through
                            // PathUtils before the database row with the backup's id is
                            // overwritten with the backup's data.
                            if (backupModel.getNoteType() == 1 || backupModel.getNoteType() == 3) {
                                PathUtils.saveTextNoteToSdCard(backupModel, backupModel.getTextContent());
                            }
                            RecordApplication.Companion.getInstance().getDbService().updateById(backupModel.getDbData(), backupModel.getId());
                            Toast.makeText(BaseActivity.this, getResources().getString(R.string.give_up_editing), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    if (backupModel != null) {
                        // Marks the restored note as changed in NoteDBTools, only after the
                        // restore succeeded.
                        NoteDBTools.getInstance().setTaskNoteChanged(backupModel.getId());
                    }
                    giveUpHintPopup.dismissDialog();
                    if (showCallback != null) {
                        showCallback.onDismiss();
                    }
                }
            });
        }
        giveUpHintPopup.showDialogAtCenter();
    }

    /**
     * Variant with no restore step: OK only closes the dialog and runs the callback. The theme is
     * applied on every call, while title, text and listeners are set only if this call creates the
     * popup.
     */
    public void initGiveUpHintPopupShow(final BasePopup.ShowCallback showCallback,String theme){
        if (giveUpHintPopup == null) {
            giveUpHintPopup = new HintPopup(this);
            giveUpHintPopup.setHintTitle("放弃编辑");
            giveUpHintPopup.setHintText(getResources().getString(R.string.give_up_editing_1));
            giveUpHintPopup.setRightClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveUpHintPopup.dismissDialog();
                    if (showCallback != null) {
                        showCallback.onDismiss();
                    }
                }
            });
            giveUpHintPopup.setLeftClickListener(getResources().getString(com.wheelpicker.R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveUpHintPopup.dismissDialog();
                }
            });
        }
        giveUpHintPopup.setTheme(theme);
        giveUpHintPopup.showDialogAtCenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the cached drawables and popups once the activity is destroyed.
        super.onDestroy();

        if (showSoftBackground != null) {
            showSoftBackground = null;
        }

        if (hideSoftBackground != null) {
            hideSoftBackground = null;
        }

        if (renamePopup != null) {
            renamePopup = null;
        }
        if (giveUpHintPopup != null) {
            giveUpHintPopup = null;
        }
    }

    /**
     * Does nothing when the bitmap is null or the view has not been laid out yet (zero width or
     * height).
     */
    public void showBackground(View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int baseRectWidth = view.getWidth();
        int baseRectHeight = view.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (baseRectWidth <= 0 || baseRectHeight <= 0) {
            return;
        }
        // Bitmap wider than the view in aspect: keep the full bitmap height and take a centered
        // strip of matching width. Example: a 1000x500 bitmap on a 300x600 view gives cropWidth
        // 500*300/600 = 250 and startX (1000-250)/2 = 375.
        if (bitmapWidth / (float) bitmapHeight > (baseRectWidth) / (float) baseRectHeight) {//Adapte the height
            // The cached crop is reused while the view height is unchanged, so a different bitmap
            // at the same height still shows the old crop.
            if (hideSoftBackground == null || storeHeight != baseRectHeight) {
                storeHeight = baseRectHeight;
                int startY = 0;
                int cropHeight = bitmapHeight;
                int cropWidth = bitmapHeight * baseRectWidth / baseRectHeight;
                int startX = (bitmapWidth - cropWidth) / 2;
                hideSoftBackground = new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, startX, startY, cropWidth, cropHeight, null, false));
            }
            view.setBackground(hideSoftBackground);
        } else {//adapte the width
            if (showSoftBackground == null || storeHeight != baseRectHeight) {
                storeHeight = baseRectHeight;
                int startX = 0;
                int startY = 0;
                int cropWidth = bitmapWidth;
                int cropHeight = bitmapWidth * baseRectHeight / baseRectWidth;
                showSoftBackground = new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, startX, startY, cropWidth, cropHeight, null, false));
            }
            view.setBackground(showSoftBackground);
        }

    }

    protected void logAction(String actionName) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", actionName);
    }
}
