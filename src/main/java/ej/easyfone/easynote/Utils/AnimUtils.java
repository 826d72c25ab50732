package ej.easyfone.easynote.Utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

/** The fade-in of the note list's rows after it is filled again. */
public class AnimUtils {
    public static void runNoteListUpdateAnimation(RecyclerView recyclerView) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
        recyclerView.setLayoutAnimation(controller);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.scheduleLayoutAnimation();
    }
}
