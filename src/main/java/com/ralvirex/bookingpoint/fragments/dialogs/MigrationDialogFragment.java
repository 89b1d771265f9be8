/*
 * Asks the user to confirm a migrating sign-in and, once confirmed, starts it with credentials
 * passed in the fragment arguments. The caller fills the arguments under the three key constants.
 * The positive button closes the dialog, raises the waiting spinner and hands the reference id,
 * password and auto-sign-in flag to the profile controller. Registering on the bus in
 * onViewCreated lets handleLoginResponse hear the login result and close the spinner. The negative
 * button only closes the dialog.
 */
package com.ralvirex.bookingpoint.fragments.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.ralvirex.bookingpoint.ApplicationInstance;
import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.controllers.ProfileController;
import com.ralvirex.bookingpoint.databinding.FragmentMigrationDialogBinding;
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW;
import com.ralvirex.bookingpoint.events.EVENT_LOGIN_RESPONSE;
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST;
import com.ralvirex.bookingpoint.utils.Bus;

import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

public class MigrationDialogFragment extends BaseDialogFragment<FragmentMigrationDialogBinding> {

    /**
     * Argument keys the caller must set before showing the dialog. All three are read only when
     * the positive button is tapped; a missing string reads as null and a missing boolean reads as
     * false.
     */
    public static final String BOOKING_POINT_REFERENCE_ID = "BOOKING_POINT_REFERENCE_ID";
    public static final String PASSWORD = "PASSWORD";
    public static final String AUTO_SIGN_IN = "AUTO_SIGN_IN";


    private final ProfileController profileController;

    private NavController navController;

    /**
     * The controller is resolved from Koin at construction, so it exists before any lifecycle
     * callback. Android also uses this public no-argument constructor to recreate the fragment.
     */
    public MigrationDialogFragment() {
        this.profileController = KoinJavaComponent.get(ProfileController.class);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        set_binding(FragmentMigrationDialogBinding.inflate(inflater));
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ApplicationInstance.setScreen(MigrationDialogFragment.class.getSimpleName(), getActivity());
        Bus.registerSubscriber(this);

        navController = NavHostFragment.findNavController(this);

        getBinding().negative.setOnClickListener(v -> dismiss());
        getBinding().positive.setOnClickListener(v -> {
            dismiss();
            // The event object is built and not kept, so any effect of showing the spinner comes
            // from its constructor.
            new EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW);
            Bundle args = getArguments();
            String bookingPointReferenceId = args.getString(BOOKING_POINT_REFERENCE_ID);
            String password = args.getString(PASSWORD);
            boolean autoSignIn = args.getBoolean(AUTO_SIGN_IN);
            // The reference id, password and flag come straight from the arguments, while the
            // fourth argument is fixed at true here.
            profileController.loginRequest(bookingPointReferenceId, password, autoSignIn, true);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window sizing runs in onResume because the dialog and its window exist by then, and it
        // is applied again on every resume.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the window's other settings, so only the size
            // changes: full screen width, with the height fitted to the content.
            wlp.copyFrom(window.getAttributes());
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
            // The transparent background is inset by the same resource value on all four sides,
            // which keeps the full-width content away from the screen edges.
            InsetDrawable inset = new InsetDrawable(dialogColor, getResources().getInteger(R.integer.dialog_screen_insert));
            window.setBackgroundDrawable(inset);
            window.setAttributes(wlp);
        }
    }

    @Subscribe
    public void handleLoginResponse(EVENT_LOGIN_RESPONSE responseEvent) {
        // The screen underneath (LoginFragment) goes on with the result of the migrating sign-in;
        // only the spinner shown on the positive click is this dialog's to close.
        new EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS);
    }
}
