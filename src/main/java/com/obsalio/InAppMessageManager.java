/*
 * Shows in-app messages as an overlay window above the app, one at a time. show() does its
 * bookkeeping on the caller's thread, clearing the stored message, recording the id and reporting
 * the popup as shown, then posts the message to UIHandler on the main looper; cancel() posts a
 * removal the same way. UIHandler keeps the current message and view, inflates a left or right
 * layout, wires the click handlers, styles the view from theme attributes and adds it to the
 * WindowManager, at once for text or after an image fetch. isShowing() reads the view field that
 * the handler sets and clears.
 */
package com.obsalio;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.external.volley.VolleyError;
import com.obsalio.external.volley.toolbox.ImageLoader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single instance per component, so one UIHandler and its one current view serve every caller.
 */
@Singleton
class InAppMessageManager implements InAppMessageProvider {

    private final Context context;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final StateManager stateManager;
    private final ImageFetcher imageFetcher;
    private final UIHandler uiHandler;

    @Inject
    InAppMessageManager(Context context, ActionPerformer actionPerformer, RequestSender requestSender, StateManager stateManager, ImageFetcher imageFetcher) {
        this.context = context;
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.stateManager = stateManager;
        this.imageFetcher = imageFetcher;

        // Every view operation is posted to this handler, so inflation and window changes run on
        // the main thread whichever thread calls show or cancel.
        this.uiHandler = new UIHandler(Looper.getMainLooper());
    }

    /**
     * The stored message is cleared and the shown event sent before the view exists; these happen
     * even if the handler later shows nothing because direction or style is unknown.
     */
    @Override public void show(@NonNull InAppMessage inAppMessage) {
        stateManager.removeInAppMessage();

        if (!TextUtils.isEmpty(inAppMessage.getId())) {
            stateManager.updatePushId(inAppMessage.getId());
            requestSender.sendRequestEvent(new EventPopupShown(inAppMessage.getId()));
        }

        // The message travels with the handler message, so each show renders its own message.
        uiHandler.obtainMessage(UIHandler.SHOW_IN_APP_MESSAGE, inAppMessage).sendToTarget();
    }

    /**
     * Asynchronous: isShowing() stays true until the handler has processed this message.
     */
    @Override public void cancel() {
        uiHandler.sendEmptyMessage(UIHandler.CANCEL_IN_APP_MESSAGE);
    }

    /**
     * True from inflation until removal, which includes a view still waiting for its image and not
     * yet in the window.
     */
    @Override public boolean isShowing() {
        return uiHandler.hasAnyView();
    }

    /**
     * Holds the current message and view, touched by handleMessage and the image callbacks on the
     * main looper. Theme attributes are read once in the constructor, so later style lookups reuse
     * this TypedArray.
     */
    class UIHandler extends Handler {
        private InAppMessage inAppMessage;
        private View inAppMessageView;

        private DisplayMetrics displayMetrics;
        private WindowManager manager;
        private TypedArray typedArray;

        UIHandler(Looper looper) {
            super(looper);

            this.displayMetrics = context.getResources().getDisplayMetrics();
            this.manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.typedArray = context.getTheme().obtainStyledAttributes(R.style.ObsalioInAppMessageStyle, R.styleable.InAppMessageStyle);
        }

        /**
         * The values need only differ from each other; handleMessage ignores any other what.
         */
        static final int SHOW_IN_APP_MESSAGE = 0;
        static final int CANCEL_IN_APP_MESSAGE = 2;

        UIHandler setInAppMessage(@NonNull InAppMessage inAppMessage) {
            this.inAppMessage = inAppMessage;
            return this;
        }

        boolean hasAnyView() {
            return inAppMessageView != null;
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cancel removes only the current view, and a new message replaces it. removeView also
            // nulls the field, which makes isShowing false.
            switch (msg.what) {
                case SHOW_IN_APP_MESSAGE:
                    // Stored in the field because the click listeners and image callbacks read
                    // inAppMessage when they fire, not when they were created.
                    setInAppMessage((InAppMessage) msg.obj);
                    createInAppMessageView();
                    break;
                case CANCEL_IN_APP_MESSAGE:
                    removeView(inAppMessageView);
                    break;
            }
        }

        /**
         * A null view is skipped, so callers need not check first.
         */
        private void addView(View view, ViewGroup.LayoutParams layoutParams) {
            if (view != null) {
                manager.addView(view, layoutParams);
            }
        }

        /**
         * Clearing the field here is what makes isShowing() false and lets pending image callbacks
         * for this view see that they are stale.
         */
        private void removeView(View view) {
            if (view != null) {
                // A view still waiting for its image is not in the window yet.
                if (view.getParent() != null) {
                    manager.removeView(view);
                }
                inAppMessageView = null;
            }
        }

        /**
         * The previous view goes first, so a new message always replaces the old one; with a
         * direction other than 0 or 1 nothing is inflated, leaving no view at all.
         */
        private void createInAppMessageView() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            removeView(inAppMessageView);

            // direction 1 slides in from the right, 0 from the left
            if (inAppMessage.getDirection() == 1) {
                inAppMessageView = layoutInflater.inflate(R.layout.obsalio_layout_right_in_app_message, null);
            }
            else if (inAppMessage.getDirection() == 0) {
                inAppMessageView = layoutInflater.inflate(R.layout.obsalio_layout_left_in_app_message, null);
            }
            else {
                return;
            }

            // Tapping the body removes the popup first, then runs the message action and reports
            // an open when the message has an id.
            inAppMessageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    cancel();

                    actionPerformer.performAction(context, inAppMessage.getAction());

                    if (!TextUtils.isEmpty(inAppMessage.getId())) {
                        requestSender.sendRequestEvent(new EventPushOpen(inAppMessage.getId()));
                    }
                }
            });

            LinearLayout layout = (LinearLayout) inAppMessageView.findViewById(R.id.container);
            layout.setBackgroundDrawable(getContainerLayoutBackgroundColor());

            ImageView cancelAction = (ImageView) inAppMessageView.findViewById(R.id.cancel_action);
            cancelAction.setBackgroundDrawable(getCancelActionDrawable());
            // The close button reports a dismiss before removing, and runs no action.
            cancelAction.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!TextUtils.isEmpty(inAppMessage.getId())) {
                        requestSender.sendRequestEvent(new EventPopupDismiss(inAppMessage.getId()));
                    }

                    cancel();
                }
            });

            applyStyleToInAppMessageView();
        }

        /**
         * Style 0 is text only, 1 a square image beside text, 2 an image filling the window; any
         * other value drops the view without adding it, so nothing is shown.
         */
        private void applyStyleToInAppMessageView() {
            switch (inAppMessage.getStyle()) {
                case 0:
                    applyStyleNoImage();
                    break;
                case 1:
                    applyStyleImageAndText();
                    break;
                case 2:
                    applyStyleFullImage();
                    break;
                default:
                    inAppMessageView = null;
                    break;
            }
        }

        /**
         * No text is set; with no image URL the view is never added, and with a failed fetch the
         * text-only fallback shows the header and text if present.
         */
        private void applyStyleFullImage() {
            setImageView(getWidth(), getHeight());
        }

        /**
         * The image is square, both sides taken from getHeight(); the view is added here only when
         * there is no image, otherwise the image callback adds it.
         */
        private void applyStyleImageAndText() {
            setImageView(getHeight(), getHeight());
            setTextAndHeaderView();
            // Without an image it shows as text only.
            if (TextUtils.isEmpty(inAppMessage.getImage())) {
                addView(inAppMessageView, setInAppMessageViewParams());
            }
        }

        private void applyStyleNoImage() {
            setTextAndHeaderView();
            addView(inAppMessageView, setInAppMessageViewParams());
        }

        /**
         * The fetch is asynchronous and the view enters the window only from a callback. Both
         * callbacks compare the captured view with the current one, so a reply for a replaced or
         * cancelled message changes nothing.
         */
        private void setImageView(final int imageWidth, final int imageHeight) {
            if (!TextUtils.isEmpty(inAppMessage.getImage())) {
                // The view this image is for; a later message or a cancel may have replaced it.
                final View view = inAppMessageView;
                final ImageView image = (ImageView) inAppMessageView.findViewById(R.id.image);

                imageFetcher.addImageCache(new PushImageFetcher.NoImageCache())
                        .fetchInAppMessagePicture(inAppMessage.getImage(),
                                new ImageLoader.ImageListener() {
                                    @Override public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                        // A response without binary data adds nothing; only one
                                        // carrying data sizes the image and adds the view.
                                        if (response.getBinary() != null && view == inAppMessageView) {
                                            image.setVisibility(View.VISIBLE);
                                            image.getLayoutParams().width = imageWidth;
                                            image.getLayoutParams().height = imageHeight;
                                            image.requestLayout();
                                            image.setImageBitmap(response.getBitmap());

                                            addView(inAppMessageView, setInAppMessageViewParams());
                                        }
                                    }

                                    @Override public void onErrorResponse(VolleyError error) {
                                        if (view == inAppMessageView) {
                                            // On a failed fetch the same view falls back to the
                                            // text style and is added without an image.
                                            applyStyleNoImage();
                                        }
                                    }
                                }, imageWidth, imageHeight);
            }
        }

        /**
         * A header leaves room for two lines of text, without one the text may take three; each
         * part is filled only when its string is non-empty.
         */
        private void setTextAndHeaderView() {
            TextView header = (TextView) inAppMessageView.findViewById(R.id.header);
            TextView text = (TextView) inAppMessageView.findViewById(R.id.text);

            if (!TextUtils.isEmpty(inAppMessage.getHeader())) {
                header.setVisibility(View.VISIBLE);

                header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleSize());
                header.setTextColor(getTitleColor());
                header.setTypeface(getTitleAndTextFont(header.getTypeface()));

                header.setText(inAppMessage.getHeader());

                text.setMaxLines(2);
            }
            else {
                text.setMaxLines(3);
            }

            if (!TextUtils.isEmpty(inAppMessage.getText())) {
                text.setVisibility(View.VISIBLE);

                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                text.setTextColor(getTextColor());
                text.setTypeface(getTitleAndTextFont(text.getTypeface()));

                text.setText(inAppMessage.getText());
            }
        }

        /**
         * Percent of the screen, cut down by integer division. In landscape it takes heightPixels,
         * the short side, so the width keeps its portrait size: value 90 on a 1080 by 1920 screen
         * gives 1080 * 90 / 100 = 972 in either orientation.
         */
        private int getWidth() {
            int width;
            int value = typedArray.getInteger(R.styleable.InAppMessageStyle_inAppMessageWidth,
                    context.getResources().getInteger(R.integer.obsalio_default_vertical_width));

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (displayMetrics.heightPixels * value) / 100;
            }
            else {
                width = (displayMetrics.widthPixels * value) / 100;
            }

            return width;
        }

        /**
         * Uses the long side in both orientations: value 20 on a 1920-pixel long side gives 384
         * pixels.
         */
        private int getHeight() {
            int height;
            int value = typedArray.getInteger(R.styleable.InAppMessageStyle_inAppMessageHeight,
                    context.getResources().getInteger(R.integer.obsalio_default_vertical_height));

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = (displayMetrics.widthPixels * value) / 100;
            }
            else {
                height = (displayMetrics.heightPixels * value) / 100;
            }

            return height;
        }

        /**
         * Computed like getHeight() and used as the window's y offset from the top.
         */
        private int getWeight() {
            int weight;
            int value = typedArray.getInteger(R.styleable.InAppMessageStyle_inAppMessageWeight,
                    context.getResources().getInteger(R.integer.obsalio_default_vertical_weight));

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                weight = (displayMetrics.widthPixels * value) / 100;
            }
            else {
                weight = (displayMetrics.heightPixels * value) / 100;
            }

            return weight;
        }

        /**
         * A drawable attribute wins; if it yields none the colour is read, and a colour equal to
         * background_light, also the default when unset, counts as unset and gives the bundled
         * background. Any exception falls back to that bundled drawable as well.
         */
        @SuppressWarnings("deprecation") private Drawable getContainerLayoutBackgroundColor() {
            Drawable backgroundDrawable;

            try {
                backgroundDrawable = typedArray.getDrawable(R.styleable.InAppMessageStyle_inAppMessageBackgroundColor);
                if (backgroundDrawable == null) {
                    int backgroundColor = typedArray.getColor(R.styleable.InAppMessageStyle_inAppMessageBackgroundColor,
                            context.getResources().getColor(android.R.color.background_light));
                    if (backgroundColor == context.getResources().getColor(android.R.color.background_light)) {
                        backgroundDrawable = context.getResources().getDrawable(R.drawable.obsalio_bg_in_app_message);
                    }
                    else {
                        backgroundDrawable = new ColorDrawable(backgroundColor);
                    }
                }
            }
            catch (Exception exception) {
                backgroundDrawable = context.getResources().getDrawable(R.drawable.obsalio_bg_in_app_message);
            }

            return backgroundDrawable;
        }

        /**
         * The themed drawable is used when present; a null result or any exception gives the
         * bundled cancel icon.
         */
        @SuppressWarnings("deprecation") private Drawable getCancelActionDrawable() {
            Drawable cancelActionDrawable;

            try {
                cancelActionDrawable = typedArray.getDrawable(R.styleable.InAppMessageStyle_inAppMessageCancelButtonDrawable);
                if (cancelActionDrawable != null) {
                    return cancelActionDrawable;
                }
            }
            catch (Exception exception) { }

            cancelActionDrawable = context.getResources().getDrawable(R.drawable.obsalio_ic_action_cancel);

            return cancelActionDrawable;
        }

        /**
         * A pixel size, which is why setTextSize is called with COMPLEX_UNIT_PX and the value is
         * not scaled again.
         */
        private float getTitleSize() {
            return typedArray.getDimensionPixelSize(R.styleable.InAppMessageStyle_inAppMessageTitleSize,
                    context.getResources().getDimensionPixelSize(R.dimen.obsalio_text_default_size));
        }

        @SuppressWarnings("deprecation") private int getTitleColor() {
            return typedArray.getColor(R.styleable.InAppMessageStyle_inAppMessageTitleColor,
                    context.getResources().getColor(android.R.color.primary_text_light));
        }

        private float getTextSize() {
            return typedArray.getDimensionPixelSize(R.styleable.InAppMessageStyle_inAppMessageTextSize,
                    context.getResources().getDimensionPixelSize(R.dimen.obsalio_text_default_size));
        }

        @SuppressWarnings("deprecation") private int getTextColor() {
            return typedArray.getColor(R.styleable.InAppMessageStyle_inAppMessageTextColor,
                    context.getResources().getColor(android.R.color.primary_text_light));
        }

        /**
         * Loads the font from assets on every call; any failure, such as a missing path or asset,
         * returns the passed typeface unchanged.
         */
        private Typeface getTitleAndTextFont(Typeface font) {
            try {
                String fontPath = typedArray.getString(R.styleable.InAppMessageStyle_inAppMessageFontPath);
                font = Typeface.createFromAsset(context.getResources().getAssets(), fontPath);
            }
            catch (Exception exception) { }

            return font;
        }

        /**
         * Sized by the percentage getters, centred horizontally at the top and shifted down by
         * getWeight() pixels. FLAG_NOT_FOCUSABLE keeps key input with the app below, while taps
         * inside the popup still reach its click listeners.
         */
        private WindowManager.LayoutParams setInAppMessageViewParams() {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            layoutParams.y = getWeight();
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

            return layoutParams;
        }
    }
}
