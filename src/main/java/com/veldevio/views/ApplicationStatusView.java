/*
 * Shows a status screen for a live-account application, choosing the icon, title, message and
 * visible buttons from the Mode given to the constructor. The constructor inflates the layout and
 * looks up its child views, then calls applyTemplate for colours, applyLocalization for the
 * mode-specific content and addListeners to wire the buttons. applyLocalization reads mode and
 * organization, so both must be set before it runs. show places the view in an overlay panel on
 * tablets or makes it the current view otherwise. Each button handler first hides and dismisses
 * that overlay on tablets, then forwards to whichever caller-supplied listener is set.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DoneButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.TemplateResources;

public class ApplicationStatusView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

	/**
	 * Each constant selects one branch of the switch in applyLocalization, which decides the icon,
	 * title, text and whether the live-login button is shown.
	 */
	public enum Mode {
		RG_227,
		PendingAppropriatenessTest,
		UnderReview ,
		EVerify,
		Failed_CFD,
		Denied_CFD,
		Failed_EQ,
		Denied_EQ,
		Pending_E_Verification,
		AU_Denied_CFD,
		AU_Denied_EQ
	}

	/**
	 * Set once in the constructor; applyLocalization reads it, so changing it afterwards alters
	 * nothing on screen unless applyLocalization runs again.
	 */
	private Mode mode;

	private RelativeLayout header;
	private ImageButton btnBack, btnClose;
	private TextView tvTitle;
	private ImageView imgIcon, doneIcon;
	private TextView tvText;
	private TextView revTitle;
	private LinearLayout panelOK;
	private  Button btnOk, btnLive;
	private BackButtonClickedActionListener backButtonListener;
	private BackButtonClickedActionListener closeButtonListener;
	private DoneButtonClickedActionListener doneButtonClickedActionListener;
	/**
	 * Compared case-insensitively with "8" in the Denied_CFD and PendingAppropriatenessTest
	 * branches to pick alternative texts; a null value just fails that comparison and takes the
	 * other branch.
	 */
	private String organization;


	public ApplicationStatusView(Context context, Mode mode, String org) {
		// The host used throughout this class is inherited from SingleItemView.
		super(context, null);

		// Inflating with this as the parent attaches the layout's views here, which is what lets
		// the findViewById calls below find them.
		host.getLayoutInflater().inflate(R.layout.tm_appstatuslayout, this);
		this.mode = mode;
		this.organization = org;

		header = (RelativeLayout) findViewById(R.id.header);

		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		// The back button stays hidden until setBackButtonClickListener supplies a non-null
		// listener.
		btnBack.setVisibility(View.GONE);
		btnClose = (ImageButton) findViewById(R.id.header_button_right);

		tvTitle = (TextView) findViewById(R.id.title);
		imgIcon = (ImageView) findViewById(R.id.icon);
		doneIcon = (ImageView) findViewById(R.id.doneicon);
		tvText = (TextView) findViewById(R.id.text);
		revTitle = (TextView) findViewById(R.id.revTitle);
		panelOK = (LinearLayout) findViewById(R.id.okwrap);
		btnOk = (Button) findViewById(R.id.ok);
		btnLive = (Button) findViewById(R.id.live);

		// Colours are applied first so that applyLocalization can then override button backgrounds
		// and, in EVerify, the OK text colour; listeners are attached last, once every view is
		// configured.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	/**
	 * Sets colours only, from the app template: the header and the OK panel share the header
	 * colour, both header buttons get the tint colour, and the title sits on the live-app sector
	 * background; it leaves visibility and text to applyLocalization.
	 */
	public void applyTemplate() {

		final int headerColor = StyleRepository.AppTemplate.getHeaderColor();
		final int textColor = StyleRepository.AppTemplate.getTextColor();
		final int liveAppSectorBackgroundColor = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();

		header.setBackgroundColor(headerColor);

		int tintColor = StyleRepository.AppTemplate.getTintColor();

		btnBack.setColorFilter(tintColor);
		btnClose.setColorFilter(tintColor);

		imgIcon.setColorFilter(textColor);

		tvTitle.setTextColor(textColor);
		tvTitle.setBackgroundColor(liveAppSectorBackgroundColor);
		tvText.setTextColor(textColor);

		revTitle.setTextColor(textColor);

		panelOK.setBackgroundColor(headerColor);

	}

	public void applyLocalization() {

		// Every mode starts with the override background on both buttons; some branches below swap
		// the OK button to another background.
		btnOk.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
		btnLive.setBackgroundResource(TemplateResources.getOverrideButtonBackground());

		// mode must be non-null, since a Java switch on a null enum throws NullPointerException.
		switch (mode) {
			// The Failed modes keep the standard title-and-icon layout with a cross icon, whereas
			// the Denied and pending modes hide both and show doneIcon and revTitle instead.
			case Failed_EQ:
				btnLive.setVisibility(View.GONE);
				imgIcon.setImageResource(R.drawable.times_circle);
				tvTitle.setText(Localizer.getValue("LIVE_APPLICATION_FAILED", "Application Failed"));
				tvText.setText(Localizer.getValue("LIVE_EQ_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a Share trading account. Should you have any queries please contact our support team."));
				break;
			case Failed_CFD:
				btnLive.setVisibility(View.GONE);
				imgIcon.setImageResource(R.drawable.times_circle);
				tvTitle.setText(Localizer.getValue("LIVE_APPLICATION_FAILED", "Application Failed"));
				tvText.setText(Localizer.getValue("LIVE_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a CFD, spread betting or FX trading account. Should your circumstances change in the future please feel free to contact us."));
				break;
			case Denied_EQ:
				btnLive.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_acc_denied);
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LIVE_APPLICATION_DENIED", "Application Denied"));
				// Denied_EQ reuses the same message key as Failed_EQ; only the header layout
				// differs.
				tvText.setText(Localizer.getValue("LIVE_EQ_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a Share trading account. Should you have any queries please contact our support team."));
				break;
			case Denied_CFD:
				btnLive.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_acc_denied);
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LIVE_APPLICATION_DENIED", "Application Denied"));
				btnOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());

                // For this organization the message carries a tappable contact phrase; other
                // organizations get plain text.
                if ("8".equalsIgnoreCase(organization)) {
                    String text = Localizer.getValue("TMCY_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a CFD or FX trading account. Should your circumstances change in the near future please feel free to contact us. Please note that you will be not be able to reapply for an account for at least several weeks.");

                    String clickable = Localizer.getValue("UK_APPROPRIATENESS_RISK_FAIL_CONTACT_US", "contact us");
                    // Finds the localized contact phrase inside the message. For example, with
                    // text "Please contact us." and phrase "contact us", the start is 7 and the
                    // end 7 + 10 = 17.
                    int indexToHighlight = text.indexOf(clickable);
                    int endIndexToHighlight = indexToHighlight + clickable.length();
                    // If the phrase is not found, both ends are reset so that the whole message
                    // becomes the link; otherwise the end would be computed from -1.
                    if (indexToHighlight == -1) {
                        indexToHighlight = 0;
                        endIndexToHighlight = text.length();
                    }

                    Spannable spanTxt = Spannable.Factory.getInstance()
                            .newSpannable(text);

                    // Tapping the link opens a ContactUsView whose back action calls show on this
                    // view, returning the user here.
                    spanTxt.setSpan(new ClickableSpan(){
                        public void onClick(View widget) {
                            ContactUsView contactUsView = new ContactUsView(host, null);
                            contactUsView.setBackButtonClickListener(ApplicationStatusView.this::show);
                            contactUsView.show();
                        } }, indexToHighlight,
                            endIndexToHighlight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvText.setText(spanTxt);
                    // A ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod.
                    tvText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvText.setText(Localizer.getValue("LIVE_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a CFD, spread betting or FX trading account. Should your circumstances change in the future please feel free to contact us."));
                }

				break;
			// UnderReview swaps to the review image and "Pending Review" heading and hides the
			// live-login button.
			case UnderReview:
				tvTitle.setVisibility(View.GONE);
				btnLive.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_review_acc);
				btnOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LF_REVIEW_PENDING", "Pending Review"));
				tvText.setText(Localizer.getValue("LF_REVIEW_APPLYING_MESSAGE", "Thank you for applying for a trading account with ExampleBroker. As a licensed financial services firm, we are required to verify some additional information in order to activate your account."));
				break;

			// EVerify is the only mode that shows the live-login button. Because the OK button
			// gets the empty background here, its text colour is set explicitly from the template.
			case EVerify:
				btnLive.setVisibility(View.VISIBLE);
				btnOk.setBackgroundResource(TemplateResources.getEmptyButtonBackground());
				btnOk.setTextColor(StyleRepository.AppTemplate.getTextColor());
				imgIcon.setImageResource(R.drawable.eye);
				tvTitle.setText(Localizer.getValue("LIVE_ACCOUNT_IS_APPROVED", "Live account is approved"));
				tvText.setText(Localizer.getValue("LIVE_ACCOUNT_SUCCESS_ACTIVATED", "Your live account with ExampleBroker is successfully activated.\n\nYour trading account login credentials have been sent to your email. If you did not receive it, check your Spam or Junk email folders. If you still can’t locate this email, check with our customer support via phone, chat or email."));
				break;

			case PendingAppropriatenessTest:
				btnLive.setVisibility(View.GONE);
				imgIcon.setImageResource(R.drawable.times_circle);
                tvTitle.setText(Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"));
                // Japanese users get a plain message with no contact link; everyone else gets the
                // linked version built below.
                if (ApplicationHost.isJapanUser()) {
                    tvText.setText(Localizer.getValue("JP_APPROPRIATENESS_RISK_FAIL", "We apologize for the inconvenience, but we cannot accept applications for opening an account based on what you have declared."));
                } else {
                    String clickable = Localizer.getValue("UK_APPROPRIATENESS_RISK_FAIL_CONTACT_US", "contact us");
                    String text;

                    if ("8".equalsIgnoreCase(organization)) {
                        // This text is shown directly, but the span built below replaces it on
                        // tvText with a linked copy.
                        text = Localizer.getValue("CY_APPROPRIATENESS_RISK_FAIL", "Based on the information you have provided we are unable to offer you a CFD, or FX trading account. Should your circumstances change in the future please feel free to contact us. Please note that you will not be able to reapply for an account for at least 6 weeks. You are recommended to review our Educational Material as well as practice your knowledge on a Demo Account");
                        tvText.setText(text);
                    } else {
                        // Other organizations get two localized sentences joined by a single space
                        // before the link is located.
                        text = Localizer.format("%s %s",
                                Localizer.getValue("UK_APPROPRIATENESS_RISK_FAIL", "Based on the information you have provided we are unable to offer you a CFD, spread betting or FX trading account. Should your circumstances change in the future please feel free to contact us."),
                                Localizer.getValue("LF_ATTENTION_SIX_WEEKS", "Please note that you will not be able to reapply for an account for at least 6 weeks."));
                    }

                    // Same phrase search and fallback as in Denied_CFD: a missing phrase makes the
                    // whole text clickable.
                    int indexToHighlight = text.indexOf(clickable);
                    int endIndexToHighlight = indexToHighlight + clickable.length();
                    if (indexToHighlight == -1) {
                        indexToHighlight = 0;
                        endIndexToHighlight = text.length();
                    }

                    Spannable spanTxt = Spannable.Factory.getInstance()
                            .newSpannable(text);

                    spanTxt.setSpan(new ClickableSpan(){
                        public void onClick(View widget) {
                            ContactUsView contactUsView = new ContactUsView(host, null);
                            contactUsView.setBackButtonClickListener(ApplicationStatusView.this::show);
                            contactUsView.show();
                        } }, indexToHighlight,
                            endIndexToHighlight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvText.setText(spanTxt);
                    tvText.setMovementMethod(LinkMovementMethod.getInstance());
                }
				break;

			// RG_227 uses the standard cross-icon layout with a generic status title and a message
			// inviting the user to contact support.
			case RG_227:
                btnLive.setVisibility(View.GONE);
                imgIcon.setImageResource(R.drawable.times_circle);
                tvTitle.setText(Localizer.getValue("LF_APP_STATUS", "Application status"));
                tvText.setText(Localizer.getValue("RG227_WARNING_MSG", "We’re sorry that you haven’t been able to progress beyond the third attempt.\nIf you’d still like to get qualified for RG227 so you can start trading with ExampleBroker, please reach out to us. Our support team or account manager will be in touch to walk you through in your preparation for the test"));
                break;

			// Same layout as UnderReview, with a message about e-verification instead.
			case Pending_E_Verification:
				btnLive.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_review_acc);
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LF_REVIEW_PENDING", "Pending Review"));
				btnOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());
				tvText.setText(Localizer.getValue("LIVE_APP_PENDING_E_VERIFICATION_DETAILS", "Account open pending\nThe review is usually done within 2 hours. If you need additional information, Customer Service will contact you by email."));
				break;

			// The AU denied modes use the denied layout but keep the override OK background,
			// unlike Denied_CFD.
			case AU_Denied_CFD:
				btnLive.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_acc_denied);
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LIVE_APPLICATION_DENIED", "Application Denied"));
				tvText.setText(Localizer.getValue("AU_LIVE_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a CFD, or FX trading account. Should your circumstances change in the future please feel free to contact us."));
				break;

			case AU_Denied_EQ:
				btnLive.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				doneIcon.setVisibility(View.VISIBLE);
				doneIcon.setImageResource(R.drawable.im_acc_denied);
				revTitle.setVisibility(View.VISIBLE);
				revTitle.setText(Localizer.getValue("LIVE_APPLICATION_DENIED", "Application Denied"));
				tvText.setText(Localizer.getValue("AU_LIVE_EQ_APPLICATION_STATUS_FAILED", "Based on the information you have provided we are unable to offer you a CFD, or FX trading account. Should your circumstances change in the future please feel free to contact us."));
				break;

		}

		// Button labels are set after the switch, so every mode gets them; the live-login key
		// doubles as its own default text.
		btnOk.setText(Localizer.getValue("OK", "OK"));
		btnLive.setText(Localizer.getValue("Login to Live", "Login to Live"));

	}

	/**
	 * On tablets the view opens in an overlay panel, which is why the button handlers dismiss that
	 * panel; on phones it replaces the current view.
	 */
	public void show() {
		if (host.isTablet()) {
			host.showViewInOverlayPanel(this);
		} else {
			host.setCurrentView(this);
		}
	}

	/**
	 * Delegates to the inherited deactivate.
	 */
	public void hide() {
		deactivate();
	}

	/**
	 * The back button's visibility follows the listener: a non-null one shows it, and null hides
	 * it again.
	 */
	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;

		if (backButtonListener != null) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
	}

	/**
	 * The close listener serves the OK button, the close button, and the hardware back action when
	 * no back listener is set.
	 */
	public void setCloseButtonClickListener(BackButtonClickedActionListener listener) {
		this.closeButtonListener = listener;
	}

	public void setDoneButtonClickListener(DoneButtonClickedActionListener listener) {
		this.doneButtonClickedActionListener = listener;
	}

	/**
	 * On tablets the overlay is dismissed even when no listener is set. After that the back
	 * listener wins over the close listener, and false is returned only when neither is set,
	 * leaving the caller to handle back itself.
	 */
	@Override
	public boolean backButtonAction() {
		if (host.isTablet()) {
			hide();
			host.dismissOverlayPanel();
		}

		if (backButtonListener != null) {
			backButtonListener.onClick();
			return true;
		} else if (closeButtonListener != null) {
			closeButtonListener.onClick();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * All four handlers share the same tablet prefix of hiding and dismissing the overlay. OK and
	 * close both go to the close listener, live-login goes to the done listener, and a null
	 * listener is simply skipped.
	 */
	private void addListeners() {

		btnBack.setOnClickListener(v -> {
			if (host.isTablet()) {
				hide();
				host.dismissOverlayPanel();
			}

			if (backButtonListener != null) {
				backButtonListener.onClick();
			}
		});

		btnOk.setOnClickListener(v -> {
			if (host.isTablet()) {
				hide();
				host.dismissOverlayPanel();
			}

			if (closeButtonListener != null) {
				closeButtonListener.onClick();
			}
		});

		btnLive.setOnClickListener(v -> {
			if (host.isTablet()) {
				hide();
				host.dismissOverlayPanel();
			}

			if (doneButtonClickedActionListener != null) {
				doneButtonClickedActionListener.onClick();
			}
		});

		btnClose.setOnClickListener(v -> {
			if (host.isTablet()) {
				hide();
				host.dismissOverlayPanel();
			}

			if (closeButtonListener != null) {
				closeButtonListener.onClick();
			}
		});
	}

	/**
	 * On tablets the view is laid out on the right, matching the overlay panel used by show;
	 * phones keep the inherited behaviour.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		if (host.isTablet()) {
			return LayoutAction.Right;
		} else {
			return super.getLayoutAction();
		}
	}
}
