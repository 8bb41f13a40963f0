package info.torvarix.wort;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

/**
 * Drives an undo bar laid out like layout/undobar: a message (undobar_message) and an undo button
 * (undobar_button). The bar shows the message of the last removal and hides itself again after a
 * few seconds; a tap on undo hands the removal's token back to the listener.
 */
public class UndoBarController {

    private static final long HIDE_DELAY = 5000;
    private static final long FADE_DURATION = 200;

    private final View mBarView;
    private final TextView mMessageView;
    private final UndoListener mUndoListener;
    private Parcelable mUndoToken;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideUndoBar(false);
        }
    };

    public interface UndoListener {
        void onUndo(Parcelable token);
    }

    public UndoBarController(View undoBarView, UndoListener undoListener) {
        mBarView = undoBarView;
        mUndoListener = undoListener;
        mMessageView = (TextView) mBarView.findViewById(R.id.undobar_message);
        mBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is taken before hiding, so a second tap cannot restore it twice.
                Parcelable token = mUndoToken;
                hideUndoBar(false);
                if (token != null) {
                    mUndoListener.onUndo(token);
                }
            }
        });
    }

    public void showUndoBar(boolean immediate, CharSequence message, Parcelable undoToken) {
        mUndoToken = undoToken;
        mMessageView.setText(message);
        mBarView.removeCallbacks(mHideRunnable);
        mBarView.postDelayed(mHideRunnable, HIDE_DELAY);
        mBarView.animate().cancel();
        mBarView.setVisibility(View.VISIBLE);
        if (immediate) {
            mBarView.setAlpha(1);
        } else {
            mBarView.animate().alpha(1).setDuration(FADE_DURATION);
        }
    }

    public void hideUndoBar(boolean immediate) {
        mBarView.removeCallbacks(mHideRunnable);
        mUndoToken = null;
        mBarView.animate().cancel();
        if (immediate) {
            mBarView.setVisibility(View.GONE);
            mBarView.setAlpha(0);
        } else {
            mBarView.animate().alpha(0).setDuration(FADE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBarView.setVisibility(View.GONE);
                }
            });
        }
    }
}
