/*
 * Builds the info panel under a video: the title, an HTML description with a more/less toggle, and
 * an embedded comment page for the video URL with a show/hide toggle. setVideoInfo must be called
 * before createView, because the text is filled in only during binding, and later calls do not
 * change a panel that already exists. createView returns a separately inflated layout rather than
 * this View. The toggle listeners reach the description and comment views through package-visible
 * fields.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.NewsArticle;

class VideoInfoView extends View {

    private Context context;
    private String url;
    private TextView movieNameView;
    private CheckBox descriptionMoreCheck, commentCheck;
    private NewsArticle videoInfo;
    final VideoPlayActivity activity;
    /**
     * Package-visible so DescriptionToggleListener can change its line limit; it is set only in
     * bindViews.
     */
    TextView descriptionView;
    /**
     * Package-visible so CommentToggleListener can show or hide it; it is set only in bindViews.
     */
    WebView commentWebView;

    public VideoInfoView(VideoPlayActivity activity, Context context, String url) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.url = url;
    }

    private void bindViews(View rootView) {
        movieNameView = (TextView) rootView.findViewById(R.id.movie_name);
        descriptionView = (TextView) rootView.findViewById(R.id.description);
        descriptionMoreCheck = (CheckBox) rootView.findViewById(R.id.description_more);
        commentCheck = (CheckBox) rootView.findViewById(R.id.chkComment);
        commentWebView = (WebView) rootView.findViewById(R.id.event_comment);
        commentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is turned on for the comment page, and pages with no declared charset are
        // decoded as UTF-8.
        commentWebView.getSettings().setJavaScriptEnabled(true);
        // Uri.encode percent-encodes the video URL so characters such as ? and = stay inside the
        // single url parameter; a?b=1 becomes a%3Fb%3D1.
        commentWebView.loadUrl("http://api.portal.example/comment.php?url=" + Uri.encode(url));
        commentWebView.setWebViewClient(new CommentWebViewClient(this));
        commentCheck.setOnCheckedChangeListener(new CommentToggleListener(this));
        descriptionMoreCheck.setOnCheckedChangeListener(new DescriptionToggleListener(this));
        // Without an article, the title and description keep the layout's text. A null title would
        // throw at trim, and Html.fromHtml turns the description's tags into styled text.
        if (videoInfo != null) {
            String title = videoInfo.getTitle();
            String description = videoInfo.getDescription();
            movieNameView.setText(title.trim());
            descriptionView.setText(Html.fromHtml(description));
        }
    }

    @SuppressLint("InflateParams")
    public View createView() {
        // Inflated with a null parent, so the returned view is unattached and layout params from
        // its XML root are not applied; the lint warning for this is suppressed.
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_video_info, null);
        bindViews(view);
        return view;
    }

    public void setVideoInfo(NewsArticle videoInfo) {
        this.videoInfo = videoInfo;
    }
}
