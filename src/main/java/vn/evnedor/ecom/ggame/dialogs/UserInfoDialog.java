/*
 * Shows the stored user's profile, with buttons to log out or open the edit dialog. The view first
 * fills in from the locally stored user, including its cached score, then LoadScoreTask replaces
 * the score with a fresh one. Logout goes through a confirmation dialog whose OK button runs
 * LogoutListener; that listener calls logout() here for Facebook accounts. Accounts without a
 * username are treated as Facebook-only: they show the Facebook picture and cannot edit.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import com.squareup.picasso.Picasso;

/**
 * Show dialog user informations
 * 
 * 
 */
@SuppressLint("NewApi")
public class UserInfoDialog extends DialogFragment implements View.OnClickListener {
    private Button cancelButton;
    private Button logoutButton;
    private ImageView avatarView;
    private TextView nameText, emailText, phoneText;
    /**
     * Package-private so LoadScoreTask can write the fetched score into it.
     */
    TextView scoreText;
    private Dialog logoutDialog;

    public UserInfoDialog() {
        super();
    }

    /**
     * logout facebook
     */
    final void logout() {
        LogoutCallback logoutCallback = new LogoutCallback(this);
        com.c.a.a.f.a().a(logoutCallback);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                logoutDialog.show();
                break;
            // The button with id cancel swaps this dialog for EditUserDialog.
            case R.id.cancel:
                new EditUserDialog().show(getFragmentManager(), "edit-user");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_User);

        // Built once in onCreate; OK runs LogoutListener, and the negative button only closes the
        // confirmation.
        logoutDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.user_logout))
                .setMessage(getString(R.string.user_logout_msg))
                .setPositiveButton(getString(android.R.string.ok), new LogoutListener(this))
                .setNegativeButton(getString(R.string.user_cancel), null)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_info, container, false);

        View titleText = v.findViewById(R.id.title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        // 5/6 of the screen width, e.g. 1080 gives 900 pixels.
        lp.width = GameApi.getScreenWidth(getActivity()) * 5 / 6;
        titleText.setLayoutParams(lp);

        cancelButton = (Button) v.findViewById(R.id.cancel);
        logoutButton = (Button) v.findViewById(R.id.logout);
        
        logoutButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nameText = (TextView) v.findViewById(R.id.your_name);        
        emailText = (TextView) v.findViewById(R.id.email);
        phoneText = (TextView) v.findViewById(R.id.phone);
        scoreText = (TextView) v.findViewById(R.id.score);
        avatarView = (ImageView) v.findViewById(R.id.avatar);

        UserInfo user = new UserStore(getActivity()).getUser();
        nameText.setText(user.getFullName());
        emailText.setText(user.getEmail());
        // A non-empty username marks an account with a stored avatar and phone. Otherwise the
        // avatar comes from the Facebook id, the phone stays blank, and the edit button is hidden.
        if(user.getUsername() != null && user.getUsername().length() > 0){
            Picasso.with(getActivity())
            .load(user.getAvatarUrl())
            .into(avatarView);
            phoneText.setText(user.getPhone());
        }else{
            Picasso.with(getActivity())
            .load(String.format("https://graph.facebook.com/%s/picture?type=large", user.getFacebookId()))
            .into(avatarView);
            cancelButton.setVisibility(View.GONE);
        }
        // Shows the cached score at once, so the field is never blank while LoadScoreTask fetches
        // the current value.
        scoreText.setText(String.format("%d %s", user.getScore(), getString(R.string.score)));
        
        new LoadScoreTask(this).execute();
        
        return v;
    }
}
