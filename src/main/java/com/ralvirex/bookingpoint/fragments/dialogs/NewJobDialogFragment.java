/*
 * Shows a full-screen, transparent overlay that tells the user how many new orders there are and
 * places two circle views over the count inside the message. The count is read from the item list
 * controller each time the overlay resumes, and again whenever an EVENT_SHOW_NEW_JOBS event
 * arrives. Bus registration is tied to onResume and onPause, so updates only land while the
 * overlay is in front. Both paths set the text first and then call setCirclePosition, which
 * measures the text after it has been laid out. A tap anywhere, including outside the dialog,
 * dismisses it.
 */
package com.ralvirex.bookingpoint.fragments.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.controllers.ItemListController;
import com.ralvirex.bookingpoint.databinding.FragmentNewJobDialogBinding;
import com.ralvirex.bookingpoint.events.EVENT_SHOW_NEW_JOBS;
import com.ralvirex.bookingpoint.utils.Bus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public class NewJobDialogFragment extends BaseDialogFragment<FragmentNewJobDialogBinding> {

    /**
     * Source of the new job count, resolved from Koin in the constructor, so the message and the
     * circle math read the same controller.
     */
    ItemListController itemListController;

    public NewJobDialogFragment() {
        itemListController = KoinJavaComponent.get(ItemListController.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        set_binding(FragmentNewJobDialogBinding.inflate(inflater));
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root fills the whole window, so a tap anywhere on the overlay closes it.
        getBinding().getRoot().setOnClickListener(v -> dismiss());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause. The bus helper swallows the exception from a
        // second registration, so repeated resumes do not crash.
        Bus.registerSubscriber(this);

        Dialog dialog = getDialog();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both dimensions fill the screen over a transparent background, so the message and
            // the circles can sit anywhere over the content underneath.
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
        }

        getBinding().message.setText(getString(R.string.you_have_new_orders, itemListController.getNewJobsCount()));

        setCirclePosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregisterSubscriber(this);
    }

    /**
     * Runs on the main thread because it writes to views. It rebuilds the text and the circle
     * positions when the count changes while the overlay is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowNewJobs(EVENT_SHOW_NEW_JOBS event) {
        getBinding().message.setText(getString(R.string.you_have_new_orders, itemListController.getNewJobsCount()));
        setCirclePosition();
    }

    // Centres the circles on the job count inside the message text once it has been laid out.
    private void setCirclePosition() {
        // Posting defers the work until after the pending layout pass, when the message has a
        // Layout and the circles have their measured sizes.
        new Handler().post(() -> {
            String digitNewJobs = String.valueOf(itemListController.getNewJobsCount());
            // Finds the first place where the count's decimal digits appear in the formatted
            // message; for a count of 12 it looks for the text "12".
            int startGlyphOffset = getBinding().message.getText().toString().indexOf(digitNewJobs);

            Rect digitBounds = new Rect();
            TextPaint textPaint = getBinding().message.getPaint();
            // getTextBounds gives the tight ink box of the digits, so the width and height follow
            // the glyphs rather than the full line.
            textPaint.getTextBounds(digitNewJobs, 0, digitNewJobs.length(), digitBounds);
            int digitHeight = digitBounds.height();
            int digitWidth = digitBounds.width();

            Layout layout = getBinding().message.getLayout();
            int line = layout.getLineForOffset(startGlyphOffset);

            // l is the horizontal centre of the digits in the parent's coordinates, and t sits one
            // digit height below the line top. For example, a digit start of 120, message x of 40
            // and digit width of 30 give l = 175; a line top of 0, message y of 200 and digit
            // height of 36 give t = 236.
            int l = (int) (layout.getPrimaryHorizontal(startGlyphOffset) + getBinding().message.getX() + digitWidth / 2f);
            int t = (int) (layout.getLineTop(line) + getBinding().message.getY() + digitHeight);

            // Each circle is moved so that its centre lands on (l, t). A circle 100 pixels wide at
            // l = 175 gets x = 125, and odd sizes are halved with integer division.
            getBinding().circle1.setX(l - getBinding().circle1.getWidth() / 2);
            getBinding().circle1.setY(t - getBinding().circle1.getHeight() / 2);
            getBinding().circle2.setX(l - getBinding().circle2.getWidth() / 2);
            getBinding().circle2.setY(t - getBinding().circle2.getHeight() / 2);
        });
    }
}
