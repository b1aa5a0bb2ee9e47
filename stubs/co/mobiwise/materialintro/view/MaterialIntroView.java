/*
 * Stand-in for MaterialIntroView (the library is on no registry): the dashboard's first-run hint.
 * A plain overlay, a FrameLayout over the whole window (added to the activity's decor view) that
 * shows the info text and goes away on a tap. Shown after the builder's delay, and only once per
 * usage id (remembered in SharedPreferences). The spotlight settings (dot animation, icon, focus
 * type and gravity, target) and performClick are accepted; this plain overlay draws no spotlight
 * and clicks nothing (the app passes performClick(false)).
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {

    /** SharedPreferences file holding the usage ids already shown. */
    private static final String PREFS_NAME = "material_intro_preferences";

    private static final long FADE_DURATION_MILLIS = 400;

    private final TextView infoTextView;
    private boolean fadeAnimation;
    private long delayMillis;
    private String usageId;

    public MaterialIntroView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        setClickable(true);
        infoTextView = new TextView(context);
        infoTextView.setTextColor(Color.WHITE);
        infoTextView.setTextSize(18);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setPadding(48, 48, 48, 48);
        addView(infoTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialIntroView.this);
            }
        });
    }

    /**
     * Adds the overlay to the activity's window after the delay, unless its usage id was shown
     * before or the activity is finishing by then.
     */
    private void show(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(usageId, false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(MaterialIntroView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (fadeAnimation) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(FADE_DURATION_MILLIS);
                }
                preferences.edit().putBoolean(usageId, true).apply();
            }
        }, delayMillis);
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialIntroView introView;

        public Builder(Activity activity) {
            this.activity = activity;
            introView = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            introView.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            introView.fadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            return this;
        }

        public Builder setInfoText(String infoText) {
            introView.infoTextView.setText(infoText);
            return this;
        }

        public Builder setTarget(View target) {
            return this;
        }

        /**
         * The intro is shown once for this id.
         */
        public Builder setUsageId(String usageId) {
            introView.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            introView.show(activity);
            return introView;
        }
    }
}
