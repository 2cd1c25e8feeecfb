/*
 * Shows a membership FAQ screen with ten answers, each a text view filled from an HTML string
 * resource and paired with a tinted help icon. A price string passed in the launching intent is
 * formatted into answers 1, 3, 7 and 10. The base class calls initToolbar, which fills the answers
 * first and then sets the toolbar title, shows the back arrow and hides the toolbar icon and
 * location chooser. Tapping answer 10 opens a web view on the sign-up page, and tapping the back
 * arrow closes the screen.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.utils.UiUtils;

public class MembershipHelpActivity extends MembershipAbstractActivity {
    /**
     * Intent extra key holding the price text read in initAnswers. If the launcher omits it,
     * getStringExtra returns null and null is passed as the format argument to the four price
     * answers.
     */
    public static final String EXTRA_PRICE = "MembershipHelpActivity.EXTRA_PRICE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_icon)
    View toolbarIcon;
    @Bind(R.id.toolbar_arrow_back_button)
    View toolbarArrowBackButton;
    @Bind(R.id.choose_location)
    View chooseLocation;
    @Bind(R.id.answer1)
    TextView answer1;
    @Bind(R.id.help_icon_2)
    ImageView helpIcon1;
    @Bind(R.id.answer2)
    TextView answer2;
    @Bind(R.id.help_icon_1)
    ImageView helpIcon2;
    @Bind(R.id.answer3)
    TextView answer3;
    @Bind(R.id.help_icon_3)
    ImageView helpIcon3;
    @Bind(R.id.answer4)
    TextView answer4;
    @Bind(R.id.help_icon_4)
    ImageView helpIcon4;
    @Bind(R.id.answer5)
    TextView answer5;
    @Bind(R.id.help_icon_5)
    ImageView helpIcon5;
    @Bind(R.id.answer6)
    TextView answer6;
    @Bind(R.id.help_icon_6)
    ImageView helpIcon6;
    @Bind(R.id.answer7)
    TextView answer7;
    @Bind(R.id.help_icon_7)
    ImageView helpIcon7;
    @Bind(R.id.answer8)
    TextView answer8;
    @Bind(R.id.help_icon_8)
    ImageView helpIcon8;
    @Bind(R.id.answer9)
    TextView answer9;
    @Bind(R.id.help_icon_9)
    ImageView helpIcon9;
    @Bind(R.id.answer10)
    TextView answer10;
    @Bind(R.id.help_icon_10)
    ImageView helpIcon10;

    /**
     * Not bound by annotation, because it is looked up inside the toolbar view in initToolbar.
     */
    TextView toolbarTitle;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_membership_help;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        initAnswers();

        // The title view belongs to the toolbar layout, so it is searched from the toolbar rather
        // than from the activity.
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.membership_frequently_asked_question));

        UiUtils.makeViewsVisible(toolbarArrowBackButton);
        UiUtils.makeViewsGone(toolbarIcon, chooseLocation);
    }

    /**
     * Bound to the toolbar back arrow, which initToolbar makes visible, and simply ends this
     * activity.
     */
    @OnClick(R.id.toolbar_arrow_back_button)
    void closeActivity() {
        finish();
    }

    private void initAnswers() {
        // Read once and reused for every answer whose string takes a format argument.
        String price = getIntent().getStringExtra(EXTRA_PRICE);
        // getString substitutes the price into the resource first, and Html.fromHtml then renders
        // any markup in the result, so the price text is also parsed as HTML.
        answer1.setText(Html.fromHtml(getString(R.string.membership_help_answer_1, price)));
        // Every icon gets the same drawable and the same value 255.
        UiUtils.applyTintImageView(this,helpIcon1, R.drawable.ic_help_24dp, 255);

        answer2.setText(Html.fromHtml(getString(R.string.membership_help_answer_2)));
        UiUtils.applyTintImageView(this,helpIcon2, R.drawable.ic_help_24dp, 255);

        answer3.setText(Html.fromHtml(getString(R.string.membership_help_answer_3, price)));
        UiUtils.applyTintImageView(this,helpIcon3, R.drawable.ic_help_24dp, 255);

        answer4.setText(Html.fromHtml(getString(R.string.membership_help_answer_4)));
        UiUtils.applyTintImageView(this,helpIcon4, R.drawable.ic_help_24dp, 255);

        answer5.setText(Html.fromHtml(getString(R.string.membership_help_answer_5)));
        UiUtils.applyTintImageView(this,helpIcon5, R.drawable.ic_help_24dp, 255);

        answer6.setText(Html.fromHtml(getString(R.string.membership_help_answer_6)));
        UiUtils.applyTintImageView(this,helpIcon6, R.drawable.ic_help_24dp, 255);

        answer7.setText(Html.fromHtml(getString(R.string.membership_help_answer_7, price)));
        UiUtils.applyTintImageView(this,helpIcon7, R.drawable.ic_help_24dp, 255);

        answer8.setText(Html.fromHtml(getString(R.string.membership_help_answer_8)));
        UiUtils.applyTintImageView(this,helpIcon8, R.drawable.ic_help_24dp, 255);

        answer9.setText(Html.fromHtml(getString(R.string.membership_help_answer_9)));
        UiUtils.applyTintImageView(this,helpIcon9, R.drawable.ic_help_24dp, 255);

        answer10.setText(Html.fromHtml(getString(R.string.membership_help_answer_10, price)));
        UiUtils.applyTintImageView(this,helpIcon10, R.drawable.ic_help_24dp, 255);

        // Only answer 10 is clickable, and it leads to the sign-up page.
        answer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webView = new Intent(MembershipHelpActivity.this, WebViewActivity.class);
                webView.putExtra(Intent.EXTRA_TITLE, getString(R.string.membership_sign_up));
                // The key is a plain string literal, so it has to match exactly the key
                // WebViewActivity reads for its URL.
                webView.putExtra("WebViewActivity.EXTRA_URL", getString(R.string.signup_url));
                startActivity(webView);
                // Called right after startActivity so the new screen slides in from the bottom
                // while this one fades out.
                overridePendingTransition(R.anim.show_from_botton_anim,R.anim.fade_out);
            }
        });
    }
}
