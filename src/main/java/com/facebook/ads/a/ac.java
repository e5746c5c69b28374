/*
 * Builds and shows a fixed-size native ad that is 250 dp tall. The constructor accepts only
 * RECTANGLE_HEIGHT_250, shows a small centered spinner and creates the e instance held in d. When
 * d reports a load, onAdLoaded builds a 190 dp image area (j, carrying an AdChoices badge from
 * e()) and a 60 dp bottom bar (k), but does not attach them. d() attaches both, directly the first
 * time and behind the ae flip animation afterwards, then reports the wrapping AdView to the
 * listener. The helper classes ad, ae, ag, ai and aj read and write the package-private fields c,
 * d, f, g, h, j and k directly.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class ac extends n implements bk, v, com.facebook.ads.AdListener {
    /**
     * Dereferenced without a null check in onError and d() as well, not only in onAdClicked.
     */
    private com.facebook.ads.AdListener listener;
    /**
     * Passed to the listener's onAdLoaded, so callers receive their own AdView rather than this
     * view.
     */
    private final com.facebook.ads.AdView a;
    /**
     * Set once in the constructor; onAdLoaded handles only callbacks whose Ad is this same
     * instance.
     */
    e d;
    /**
     * Badge container that each e() call replaces; ag and aj animate its layout width.
     */
    RelativeLayout g;
    /**
     * Badge label whose layout width starts at 0 and is then driven by ag and aj.
     */
    TextView h;
    /**
     * Bottom bar built in onAdLoaded; like j, it is attached only in d(), and ae makes it visible
     * halfway through the flip.
     */
    View k;
    /**
     * Top image area holding the badge, built in onAdLoaded.
     */
    ViewGroup j;
    private View adChoicesView;
    /**
     * Used for every dp-to-pixel conversion; it is set only on the accepted-size path, because any
     * other size throws first.
     */
    DisplayMetrics c;
    /**
     * Removed on the first d() call or on an error.
     */
    private ProgressBar b;
    /**
     * Built in onAdLoaded from the title column and body text; its a() is called again each time
     * the window becomes visible.
     */
    private p m;
    /**
     * True while the badge is expanded. While it is set, ad opens the link instead of widening,
     * and ai collapses the badge only if it is still set.
     */
    boolean f = false;
    /**
     * False until the first d() call; decides between attaching j and k directly and running the
     * flip animation.
     */
    private boolean i = false;

    public ac(com.facebook.ads.AdView parent, String str, com.facebook.ads.AdSize adSize) {
        super(parent.getContext());
        this.a = parent;
        // Any other size, including null, falls through to the IllegalArgumentException at the
        // end.
        if (adSize != null && adSize == com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250) {
            Context context = parent.getContext();
            this.c = context.getResources().getDisplayMetrics();
            // Converts 300 dp and 360 dp to pixels for the inherited a and b; at density 2.0 they
            // become 600 and 720.
            a(Math.round(300.0f * this.c.density));
            b(Math.round(360.0f * this.c.density));
            // Matches the parent's width and fixes the height at 250 dp, which the 190 dp image
            // area plus the 60 dp bottom bar fill exactly.
            setLayoutParams(new RelativeLayout.LayoutParams(-1, Math.round(250.0f * this.c.density)));
            // Gravity 17 centers the spinner; d() resets gravity to 0 once content replaces it.
            setGravity(17);
            this.b = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            this.b.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            addView(this.b);
            this.d = new e(context, str, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250, aw.NATIVE_250);
            this.d.a(this);
            return;
        }
        throw new IllegalArgumentException("adSize");
    }

    // AdChoices badge in the top-right corner: the first tap expands its label, a tap on the expanded badge opens the link.
    private View e() {
        // Each call makes a fresh container, so onWindowVisibilityChanged can swap in a collapsed
        // badge; f is reset at the end to match.
        this.g = new RelativeLayout(getContext());
        com.facebook.ads.m adChoicesIcon = this.d.j();
        // The container is the icon's b() by c() values plus 4 and 2 dp. For example, 16 and 16 at
        // density 2.0 give 40 by 36 pixels, and that width is the collapsed width ad reads back.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round((adChoicesIcon.b() + 4) * this.c.density), Math.round((adChoicesIcon.c() + 2) * this.c.density));
        // Rules 10 and 11 pin the badge to the parent's top and right edges.
        layoutParams.addRule(10);
        layoutParams.addRule(11);
        this.g.setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1291845632);
        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the bottom-left corner is rounded, by 8 dp.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, Math.round(this.c.density * 8.0f), Math.round(this.c.density * 8.0f)});
        this.g.setBackgroundDrawable(gradientDrawable);
        this.g.setOnTouchListener(new ad(this));
        ImageView imageView = new ImageView(getContext());
        this.g.addView(imageView);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Math.round(adChoicesIcon.b() * this.c.density), Math.round(adChoicesIcon.c() * this.c.density));
        layoutParams2.addRule(9);
        layoutParams2.addRule(15, -1);
        layoutParams2.setMargins(Math.round(4.0f * this.c.density), Math.round(this.c.density * 2.0f), Math.round(this.c.density * 2.0f), Math.round(this.c.density * 2.0f));
        imageView.setLayoutParams(layoutParams2);
        com.facebook.ads.l.a(adChoicesIcon, imageView);
        this.h = new TextView(getContext());
        this.g.addView(this.h);
        // A zero width hides the label until ag widens it along with the badge.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(0, -2);
        layoutParams3.addRule(11, imageView.getId());
        layoutParams3.addRule(15, -1);
        this.h.setLayoutParams(layoutParams3);
        this.h.setSingleLine();
        this.h.setText("AdChoices");
        this.h.setTextSize(10.0f);
        this.h.setTextColor(-4341303);
        // A new badge starts collapsed, so the next tap widens it rather than opening the link.
        this.f = false;
        return this.g;
    }

    @Override
    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        LinearLayout linearLayout;
        // Ignores callbacks for any other Ad, and does nothing while d is null.
        if (this.d != null && this.d == ad) {
            this.j = new RelativeLayout(getContext());
            // The area is 190 dp tall and pinned to the top; the remaining 60 dp of the 250 dp
            // view go to the bottom bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, Math.round(190.0f * this.c.density));
            layoutParams.addRule(10);
            this.j.setLayoutParams(layoutParams);
            ImageView imageView = new ImageView(getContext());
            this.j.addView(imageView);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // bj loads the image and is given this view; everything built here stays detached
            // until d() adds j and k.
            new bj(imageView).a(this).execute(this.d.d().a());
            // Kept in a field so onWindowVisibilityChanged can remove and replace this exact view.
            this.adChoicesView = e();
            this.j.addView(this.adChoicesView);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, Math.round(60.0f * this.c.density));
            // Rule 12 pins the 60 dp bar to the bottom of its parent.
            layoutParams2.addRule(12);
            relativeLayout.setLayoutParams(layoutParams2);
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            linearLayout2.setBackgroundColor(-1);
            linearLayout2.setOrientation(0);
            ImageView imageView2 = new ImageView(getContext());
            boolean showsRating = true;
            // A 50 dp icon plus 5 dp margins above and below fills the 60 dp bar height.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(Math.round(50.0f * this.c.density), Math.round(50.0f * this.c.density));
            layoutParams3.setMargins(Math.round(5.0f * this.c.density), Math.round(5.0f * this.c.density), Math.round(5.0f * this.c.density), Math.round(this.c.density * 5.0f));
            imageView2.setLayoutParams(layoutParams3);
            com.facebook.ads.l.a(this.d.c(), imageView2);
            linearLayout2.addView(imageView2);
            RelativeLayout relativeLayout2 = new RelativeLayout(getContext());
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -1);
            // Zero width with weight 1 lets the text column take whatever room the icon and button
            // leave.
            layoutParams4.weight = 1.0f;
            relativeLayout2.setLayoutParams(layoutParams4);
            LinearLayout linearLayout3 = new LinearLayout(getContext());
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams5.addRule(10);
            layoutParams5.setMargins(Math.round(5.0f * this.c.density), Math.round(10.0f * this.c.density), Math.round(0.0f), Math.round(10.0f * this.c.density));
            linearLayout3.setLayoutParams(layoutParams5);
            linearLayout3.setOrientation(1);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -1, 1.0f);
            textView.setLayoutParams(layoutParams6);
            textView.setText(this.d.e());
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(-16777216);
            textView.setTextSize(16.0f);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            Paint paint = textView.getPaint();
            String title = this.d.e();
            // drop the icon when the (shortened) title would not fit beside it
            float measureText = paint.measureText(title.length() > 20 ? title.substring(0, Math.min(20, title.length())) + "…" : title);
            // The threshold is the measured width minus 185 dp. For example, a measured width of
            // 600 px at density 2.0 gives 230 px, so a title measuring 240 px removes the icon. A
            // title over 20 characters is measured as its first 20 characters plus an ellipsis,
            // not in full.
            if (measureText >= getMeasuredWidth() - (this.c.density * 185.0f)) {
                // Both branches add to the same column; they differ only in whether the icon is
                // removed.
                linearLayout = linearLayout3;
                linearLayout2.removeView(imageView2);
            } else {
                linearLayout = linearLayout3;
            }
            linearLayout.addView(textView);
            com.facebook.ads.n rating = this.d.i();
            // A rating of 3.5 or more shows stars; a lower or missing rating shows the d.h() text
            // instead, so 3.4 takes the text branch.
            if (rating != null && rating.a() >= 3.5d) {
                RatingBar ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
                ratingBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                // Steps of 0.1 in indicator mode show a partial value such as 4.3 without letting
                // the user change it.
                ratingBar.setStepSize(0.1f);
                ratingBar.setIsIndicator(true);
                // The cast truncates b(), so 5.0 gives 5 stars.
                ratingBar.setNumStars((int) rating.b());
                ratingBar.setRating((float) rating.a());
                linearLayout.addView(ratingBar);
            } else {
                showsRating = false;
            }
            if (!showsRating) {
                TextView textView2 = new TextView(getContext());
                textView2.setText(this.d.h());
                textView2.setTextColor(-16777216);
                textView2.setTextSize(12.0f);
                textView2.setEllipsize(TextUtils.TruncateAt.END);
                textView2.setSingleLine(true);
                linearLayout.addView(textView2);
            }
            relativeLayout2.addView(linearLayout);
            TextView textView3 = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams7.addRule(3, linearLayout.getId());
            layoutParams7.setMargins(Math.round(5.0f * this.c.density), Math.round(10.0f * this.c.density), Math.round(0.0f), Math.round(10.0f * this.c.density));
            textView3.setTextColor(-11643291);
            textView3.setLayoutParams(layoutParams7);
            textView3.setText(this.d.f());
            textView3.setTextSize(10.0f);
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setMaxLines(3);
            textView3.setGravity(16);
            relativeLayout2.addView(textView3);
            this.m = new p(linearLayout, textView3).a(Math.round(this.c.density * 60.0f)).a();
            linearLayout2.addView(relativeLayout2);
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            // A 100 by 40 dp button with 10 dp margins is 60 dp tall in total, matching the bar.
            LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(Math.round(100.0f * this.c.density), Math.round(40.0f * this.c.density));
            layoutParams8.setMargins(Math.round(10.0f * this.c.density), Math.round(10.0f * this.c.density), Math.round(10.0f * this.c.density), Math.round(this.c.density * 10.0f));
            button.setLayoutParams(layoutParams8);
            button.setTextColor(-1);
            button.setText(this.d.g());
            button.setTextSize(14.0f);
            button.setGravity(17);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(-7617003);
            gradientDrawable.setCornerRadius(this.c.density * 5.0f);
            button.setBackgroundDrawable(gradientDrawable);
            linearLayout2.addView(button);
            this.d.l();
            // The icon and button are handed to d together with this view; the icon is passed even
            // when it was removed from the row above.
            this.d.a(this, Arrays.asList(imageView2, button));
            relativeLayout.addView(linearLayout2);
            // Neither j nor k is attached here; d() does that.
            this.k = relativeLayout;
        }
    }

    @Override
    public final void onAdClicked() {
        // The listener must be set through a(AdListener) before load callbacks arrive, because it
        // is called without a null check.
        this.listener.onAdClicked();
    }

    @Override
    public final void onError(com.facebook.ads.AdError error) {
        // Forwards the error before removing the spinner.
        this.listener.onError(error);
        removeView(this.b);
    }

    @Override
    public final void d() {
        // On the first call the spinner is swapped for the content directly. On later calls both
        // views are added invisible, and the whole view flips over 300 ms.
        if (this.i) {
            this.j.setVisibility(4);
            this.k.setVisibility(4);
            // Added while invisible (4), so the new content cannot show before the flip reaches
            // its midpoint.
            addView(this.j);
            addView(this.k);
            ae flipAnimation = new ae(this);
            flipAnimation.setDuration(300L);
            flipAnimation.setFillAfter(true);
            flipAnimation.setAnimationListener(new af(this));
            startAnimation(flipAnimation);
        } else {
            this.i = true;
            removeView(this.b);
            // Drops the centering used for the spinner, so j and k keep their own top and bottom
            // rules.
            setGravity(0);
            addView(this.j);
            addView(this.k);
        }
        // Reported in both branches, right after the views are added and before any flip finishes.
        this.listener.onAdLoaded(this.a);
    }

    @Override
    protected final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Every visibility value is forwarded to d, not only VISIBLE.
        this.d.a(i);
        // 0 is VISIBLE.
        if (i == 0) {
            if (this.m != null) {
                this.m.a();
            }
            // Swaps in a fresh, collapsed badge; both fields stay null until onAdLoaded has run,
            // so nothing happens before that.
            if (this.j != null && this.adChoicesView != null) {
                this.j.removeView(this.adChoicesView);
                this.adChoicesView = e();
                this.j.addView(this.adChoicesView);
            }
        }
    }

    @Override
    public final void b() {
        this.d.a();
    }

    @Override
    public final void c() {
        this.d.b();
    }

    @Override
    public final void a(com.facebook.ads.AdListener listener) {
        this.listener = listener;
    }
}
