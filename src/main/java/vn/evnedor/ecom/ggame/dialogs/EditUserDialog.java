/*
 * Lets the stored user edit name, email and phone, replace the avatar, or switch to the password
 * dialog. onCreate loads the user and builds the helper dialogs, and onCreateView fills the inputs
 * from that user, so onCreate must run first. A new avatar comes from an external gallery or
 * camera activity that writes a 200x200 square to one shared temp file. onActivityResult decodes
 * that file into avatarView and sets avatarChanged. On submit, UpdateProfileTask reads both
 * avatarView and avatarChanged and uploads them with the typed fields.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.instances.Validator;
import vn.evnedor.ecom.ggame.instances.ValidationType;
import com.squareup.picasso.Picasso;

/**
 * Dialog edit user infomation. There are 4 fields name, email, phone number and
 * avatar which can be edit
 * 
 * 
 */
@SuppressLint("NewApi")
public class EditUserDialog extends DialogFragment implements View.OnClickListener {
    private EditText nameInput, emailInput, phoneInput, passwordInput;
    private Button updateButton, changePasswordButton;

    /**
     * Declared final so they can serve as case labels in onActivityResult; the three values only
     * need to differ from each other.
     */
    final private int pickRequestCode = 1001, captureRequestCode = 1002,
            cropRequestCode = 1003;
    private UserInfo currentUser;

    private Dialog choiceDialog;
    private Button chooseButton, takeButton;
    /**
     * Package-private because UpdateProfileTask reads the shown avatar image and shows and hides
     * the progress dialog.
     */
    ImageView avatarView;
    ProgressDialog progressDialog;
    private AlertDialog warningDialog;

    /**
     * Show chooser for user gallery
     */
    private void pickImage() {
        final Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        // These extras ask the picker to crop to a 1:1 square scaled to 200x200 and write it to
        // the temp file; onActivityResult later reads the image from that path.
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 200);
        i.putExtra("outputY", 200);
        // tempImageUri() calls tempImageFile(), which creates the file if it is absent before the
        // picker writes to it.
        i.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri());
        i.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        startActivityForResult(i, pickRequestCode);
    }

    /**
     * Returns null when external storage is not mounted. Every pick, capture and crop uses the
     * same fixed file name, so only one image is in progress at a time.
     */
    private File tempImageFile() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        File f = null;
        if (sdCardExist) {
            f = new File(Environment.getExternalStorageDirectory(),
                    "avatar_tmp.png");
            try {
                // A failed create is ignored, so the returned File may point at a path that does
                // not exist yet.
                f.createNewFile();
            } catch (IOException e) {
            }
        }
        return f;
    }

    private Uri tempImageUri() {
        return Uri.fromFile(tempImageFile());
    }

    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        try {
            // If no camera app can handle the intent, the exception is swallowed and the tap only
            // closes the choice dialog.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, captureRequestCode);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Nothing is sent unless every check passes. The typed current password must be non-empty and
     * its MD5 hex must equal the stored password, the name must be non-empty, and email and phone
     * must pass Validator. For example, an empty password field shows the warning even when the
     * other fields are valid.
     */
    private void submitChanges() {
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String pass = passwordInput.getText().toString();
        if (pass.length() > 0
                && GameApi.md5Hex(pass).equals(currentUser.getPassword())
                && name.length() > 0 && Validator.validate(email, ValidationType.EMAIL)
                && Validator.validate(phone, ValidationType.PHONE)) {
            new UpdateProfileTask(this, name, email, phone).execute();
        } else {
            warningDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File tmp;
        Bitmap bm;
        // Pick and crop end the same way: they decode the temp file into avatarView, then delete
        // the file. A capture first routes its photo through the crop activity.
        switch (requestCode) {
            case pickRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // Set on RESULT_OK even when data is null; in that case the avatar view is not
                    // updated.
                    avatarChanged = true;
                    if (data != null) {
                        tmp = tempImageFile();
                        // The path here is built by hand and must match the name used in
                        // tempImageFile.
                        bm = BitmapFactory.decodeFile(Environment
                                .getExternalStorageDirectory()+"/avatar_tmp.png");
                        avatarView.setImageBitmap(bm);
                        // Deleting after decoding leaves no stale image behind for the next pick
                        // or capture; the bitmap already holds the pixels.
                        if(tmp.exists()){
                            tmp.delete();
                        }
                    }
                }
                break;
            case captureRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into the temp file, and the crop reads from and writes back
                    // to that same URI. Its result returns under cropRequestCode.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(tempImageUri(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri());
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, cropRequestCode);
                }
                break;
            case cropRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    avatarChanged = true;
                    if (data != null) {
                        tmp = tempImageFile();
                        bm = BitmapFactory.decodeFile(Environment
                                .getExternalStorageDirectory()+"/avatar_tmp.png");
                        avatarView.setImageBitmap(bm);
                        if(tmp.exists()){
                            tmp.delete();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                submitChanges();
                break;
            case R.id.choose:
                pickImage();
                // The choice dialog closes right after the external activity is launched, so the
                // result arrives with only the edit dialog showing.
                choiceDialog.dismiss();
                break;
            case R.id.take:
                captureImage();
                choiceDialog.dismiss();
                break;
            case R.id.avatar_edit:
                choiceDialog.show();
                break;
            case R.id.change_pass:
                // Replaces this dialog: the password dialog is shown, then this one is dismissed.
                new ChangePasswordDialog().show(getFragmentManager(),
                        "change-password");
                dismiss();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_User);

        // Loaded once per fragment creation; both submitChanges and onCreateView use this copy.
        currentUser = new UserStore(getActivity()).getUser();
        // Built once here and only shown or dismissed later, so the avatar choice buttons are
        // wired a single time.
        choiceDialog = new Dialog(getActivity(), R.style.Theme_User);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));

        warningDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.user_title_update_warning))
                .setMessage(getString(R.string.user_wrong_update_new_info))
                .setPositiveButton(getString(android.R.string.ok), null)
                .create();

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_choice_avatar, null);
        choiceDialog.setContentView(view);
        chooseButton = (Button) view.findViewById(R.id.choose);
        takeButton = (Button) view.findViewById(R.id.take);

        chooseButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
    }

    /**
     * Written in onActivityResult on the UI thread and read by UpdateProfileTask in the
     * background, to decide whether to encode avatarView's image.
     */
    boolean avatarChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_edit, container, false);

        View titleText = v.findViewById(R.id.title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        // The title takes 5/6 of the screen width in integer arithmetic, e.g. 1080 gives 5400 / 6
        // = 900 pixels.
        lp.width = GameApi.getScreenWidth(getActivity()) * 5 / 6;
        titleText.setLayoutParams(lp);

        changePasswordButton = (Button) v.findViewById(R.id.change_pass);
        updateButton = (Button) v.findViewById(R.id.update);
        changePasswordButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        
        avatarView = (ImageView) v.findViewById(R.id.avatar_edit);
        avatarView.setOnClickListener(this);
        Picasso.with(getActivity())
            .load(currentUser.getAvatarUrl())
            .into(avatarView);
        nameInput = (EditText) v.findViewById(R.id.your_name);
        emailInput = (EditText) v.findViewById(R.id.email);
        phoneInput = (EditText) v.findViewById(R.id.phone);
        passwordInput = (EditText) v.findViewById(R.id.pass);

        nameInput.setText(currentUser.getFullName());
        emailInput.setText(currentUser.getEmail());
        // The password input is left empty on purpose: the user must retype the current password
        // before submitChanges will send anything.
        phoneInput.setText(currentUser.getPhone());

        return v;
    }
}
