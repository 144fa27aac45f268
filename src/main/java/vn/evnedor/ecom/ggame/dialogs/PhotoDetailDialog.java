/*
 * Shows one photo album in a top-anchored dialog with a comment WebView, a like box and a share
 * button. newInstance packs the album name, URL, id and alias into arguments, and onCreate reads
 * them back into fields and builds the Facebook lifecycle helper. onCreateView sizes the window
 * and calls setupViews, which wires the views and starts the comment page load. Sharing takes two
 * steps: the share button reaches startShare through ShareClickListener, and postShareLink is
 * reached only through ShareListener.b.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LikeView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class PhotoDetailDialog extends DialogFragment {
    private String albumName;
    private String originalUrl;
    private int albumId;
    private String albumAlias;
    private WebView commentWebView;
    /**
     * Package-visible so CommentWebChromeClient can show and hide it; it stays null until
     * setupViews runs.
     */
    ProgressBar loadingBar;
    private LikeView likeView;
    /**
     * Created in onCreate; onActivityResult forwards every activity result to it, so it must exist
     * before any result arrives.
     */
    private UiLifecycleHelper facebookHelper;

    /**
     * Public and argument-free because the framework recreates fragments through this constructor;
     * all state travels in the arguments bundle.
     */
    public PhotoDetailDialog(){
        super();
    }

    /**
     * The keys written here must match the ones onCreate reads; urlLink becomes originalUrl, which
     * feeds both the comment page and the shared link.
     */
    public static PhotoDetailDialog newInstance(String albumName, String urlLink, int albumId, String albumAlias){
        PhotoDetailDialog dialog = new PhotoDetailDialog();
        Bundle args = new Bundle();
        args.putString("name", albumName);
        args.putString("original", urlLink);
        args.putInt("album_id", albumId);
        args.putString("alias", albumAlias);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Package-private hook that ShareClickListener calls when the share button is tapped.
     */
    final void onShareClick(){
        startShare();
    }

    /**
     * Must run after onCreate has filled albumName, originalUrl, albumId and albumAlias, because
     * the comment URL and like object id are built from them. It stretches the header to the full
     * screen width and the comment area to half the screen height; for example, a 1080x1920 screen
     * gives a header width of 1080 and a comment height of 960.
     */
    private void setupViews(View view){
        View socialHeaderLayout = view.findViewById(R.id.detail_social_header);
        // The cast assumes the header's parent is a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)socialHeaderLayout.getLayoutParams();
        layoutParams.width = GameApi.getScreenWidth(getActivity());
        socialHeaderLayout.setLayoutParams(layoutParams);

        View commentLayout = view.findViewById(R.id.layout_social_comment);
        LinearLayout.LayoutParams commentParams = (LinearLayout.LayoutParams)commentLayout.getLayoutParams();

        commentParams.height = GameApi.getScreenHeight(getActivity())/2;
        commentLayout.setLayoutParams(commentParams);

        commentWebView = (WebView)view.findViewById(R.id.social_comment);
        // The utf-8 default applies when a loaded page declares no encoding of its own.
        commentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        commentWebView.getSettings().setJavaScriptEnabled(true);
        loadingBar = (ProgressBar)view.findViewById(R.id.loading_comment);
        TextView albumNameText = (TextView)view.findViewById(R.id.social_album_name);
        albumNameText.setText(albumName);

        View shareButton = view.findViewById(R.id.share_poster);
        shareButton.setOnClickListener(new ShareClickListener(this));
        // Both clients keep a reference to this dialog. loadingBar was looked up above, so it is
        // non-null by the time the first progress callback arrives.
        commentWebView.setWebViewClient(new CommentWebViewClient(this));
        commentWebView.setWebChromeClient(new CommentWebChromeClient(this));
        // originalUrl is appended as the url query value exactly as it came from the arguments.
        String commentUrl = "http://api.photo-site.example/comment.php?url=" + originalUrl;
        commentWebView.loadUrl(commentUrl);

        likeView = new LikeView(getActivity());
        // The like target combines alias and id; for example, alias "hoa" with id 12 gives a path
        // ending in hoa-ad12.html.
        String objectId = "http://photo-site.example/anh-dep/" + albumAlias + "-ad" + albumId + ".html";
        // The like view is created in code and added to the frame below, so the layout only has to
        // supply an empty FrameLayout to hold it.
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setObjectId(objectId);

        FrameLayout likeFrame = (FrameLayout)view.findViewById(R.id.frame_like_photo_beautiful);
        likeFrame.addView(likeView);

    }

    /**
     * Needs the dialog to be attached, because getActivity() supplies the app name and package
     * name. The builder chain takes the app name, albumName, an empty string, originalUrl and a
     * store link for this package. The built content is then passed, together with true and a
     * ShareResultCallback, to the object that f.a() returns.
     */
    final void postShareLink() {
        com.c.a.a.b.f content = new com.c.a.a.b.h()
                .b(getActivity().getString(R.string.app_name))
                .a(albumName)
                .e("")
                .d(originalUrl)
                .c("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()).a();
        com.c.a.a.f.a().a(content, true, new ShareResultCallback(this));
    }

    /**
     * Registers a ShareListener and does nothing more; the post happens later in postShareLink,
     * when that listener's b is called.
     */
    private void startShare(){
        ShareListener listener = new ShareListener(this);
        com.c.a.a.f.a().a(listener);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with no callback, so facebookHelper must already have been
        // built in onCreate.
        facebookHelper.onActivityResult(requestCode, resultCode, data, null);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog window is created, so that it applies to
        // that window.
        setStyle(STYLE_NORMAL, R.style.Theme_User);
        // getArguments() must be non-null, which means the dialog has to be built with
        // newInstance; otherwise this line throws NullPointerException.
        albumName = getArguments().getString("name");
        originalUrl = getArguments().getString("original");
        albumId = getArguments().getInt("album_id");
        albumAlias = getArguments().getString("alias");
        facebookHelper = new UiLifecycleHelper(getActivity(), new FacebookSessionCallback(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_photo_detail_social, container, false);
        // Anchored to the top centre and pushed down by half the display height; for example, 1920
        // pixels gives y = 960, so the dialog starts at mid-screen. The window spans the parent's
        // width and asks for the soft keyboard to be visible.
        getDialog().getWindow().setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.y = getActivity().getResources().getDisplayMetrics().heightPixels/2;
        getDialog().getWindow().setAttributes(params);
        // setupViews fills commentWebView, loadingBar and likeView from this inflated view, so
        // those fields are set once onCreateView returns.
        setupViews(view);
        return view;
    }

}
