/*
 * Lets the user rate a game and sends the rating. newInstance stores the game id and current
 * rating in the arguments; onCreateView prefills the bar and shows the stored user's avatar and
 * name. Submit sends the bar's value to GameApi, closes the dialog, then notifies an optional
 * RatingListener. The dialog must be created through newInstance, since onCreateView and onClick
 * read those arguments.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class RateGameDialog extends DialogFragment implements View.OnClickListener {

    private RatingListener ratingListener;

    private RoundedImageView avatarView;
    private TextView nameText;
    private RatingBar ratingBar;

    public RateGameDialog() {
    }

    /**
     * The arguments survive fragment re-creation, unlike fields. Both keys are read back later:
     * the game id on submit and the rate when the view is built.
     */
    public static RateGameDialog newInstance(int gameId, float currentRate) {
        RateGameDialog f = new RateGameDialog();

        Bundle args = new Bundle();
        args.putFloat("current_rate", currentRate);
        args.putInt("current_game_id", gameId);

        f.setArguments(args);
        return f;
    }
    /**
     * Optional; when null, submitting still sends the rating but tells no one.
     */
    public void setRatingListener(RatingListener listener) {
        ratingListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The value sent is whatever the bar shows at click time, so it is the initial
                // rate if the user didn't move it.
                GameApi.submitRating(
                        this.getActivity(),
                        getArguments().getInt("current_game_id"),
                        ratingBar.getRating()
                );
                dismiss();

                if (ratingListener != null) {
                    // Called after dismiss; the ratingBar field still holds the view, so reading
                    // the rating again gives the same value.
                    ratingListener.onRated(ratingBar.getRating());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(
            0,
            R.style.Theme_User
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(
                R.layout.dialog_custom_user_rating,
                container,
                false
        );

        avatarView = (RoundedImageView) v.findViewById(R.id.info_user_avatar);
        nameText = (TextView) v.findViewById(R.id.info_user_name);
        ratingBar = (RatingBar) v.findViewById(R.id.info_rating);

        View submit = v.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        UserInfo userInfo = new UserStore(getActivity()).getUser();
        // With no stored user, the avatar and name are left empty but the dialog still works.
        if (userInfo != null) {
            String avatar;
            // An account with a non-empty Facebook id uses its large public profile picture; any
            // other account uses the stored avatar URL.
            if (userInfo.getFacebookId() != null && userInfo.getFacebookId().length() > 0) {
                avatar = String.format("https://graph.facebook.com/%s/picture?type=large",
                        userInfo.getFacebookId());
            } else {
                avatar = userInfo.getAvatarUrl();
            }
            Logger.logDebug("avatar: " + avatar);
            Picasso.with(getActivity()).load(avatar).into(avatarView);
            nameText.setText(userInfo.getFullName());
        }

        // Prefills the bar with the rate passed to newInstance, e.g. 3.5 shows three and a half
        // stars.
        ratingBar.setRating(getArguments().getFloat("current_rate"));

        return v;
    }
}
