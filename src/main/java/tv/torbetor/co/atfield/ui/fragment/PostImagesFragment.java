package tv.torbetor.co.atfield.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;

/**
 * Shows a post's images stacked in a WebView. Tapping an image opens ImagePageActivity at that
 * image.
 */
public class PostImagesFragment extends Fragment {

    /**
     * Images fill the width, and each link is a block with a 10px gap below it, except the last.
     */
    private static final String HTML_STYLE =
            "<style type=\"text/css\">" +
                "   img {" +
                "       width: 100%;" +
                "   }" +
                "   a.nostyle:link {" +
                "       text-decoration: inherit;" +
                "       color: inherit;" +
                "       cursor: auto;" +
                "   }" +
                "   a.nostyle:visited {" +
                "       text-decoration: inherit;" +
                "       color: inherit;" +
                "       cursor: auto;" +
                "   }" +
                "   a {" +
                "       display: block;" +
                "       margin: 0 0 10px 0;" +
                "   }" +
                "   a:last-child {" +
                "       margin: 0;" +
                "   }" +
            "</style>";

    private ArrayList<String> mImages;

    @BindView(R.id.web)
    WebView mWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_post, container, false);
        ButterKnife.bind(this, view);

        mWeb.setWebViewClient(new WebViewClient() {});
        mWeb.setWebChromeClient(new WebChromeClient() {});
        // JavaScript must be on for the onclick handlers to reach the "App" interface registered
        // below.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.addJavascriptInterface(this, "App");

        // setImages must be called before the view is created. Later calls do not redraw the page.
        if (mImages != null) {
            StringBuilder htmlBuilder = new StringBuilder();
            htmlBuilder.append(Const.HTML_START)
                    .append(HTML_STYLE);
            for (String image : mImages) {
                // A null entry becomes the text "null" instead of throwing.
                String url = String.valueOf(image);
                // The url sits in a JavaScript string inside a single-quoted attribute.
                // Backslashes and double quotes are escaped for JavaScript first, then the result
                // is HTML-escaped so a ' cannot end the attribute. For example, a"b becomes a\"b,
                // then a\&quot;b, which the page decodes back to a\"b before running it.
                htmlBuilder.append("<a onclick='App.onImageClicked(\"")
                        .append(escapeHtml(url.replace("\\", "\\\\").replace("\"", "\\\"")))
                        .append("\")')><img src='")
                        .append(escapeHtml(url))
                        .append("'/></a>");
            }
            htmlBuilder.append(Const.HTML_END);

            // Passed as is, so a '#' or '%' in an address stays part of the page.
            mWeb.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/html", "UTF-8", null);
        }

        return view;
    }

    // Escapes text for use inside a quoted HTML attribute
    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    public void setImages(ArrayList<String> images) {
        mImages = images;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onImageClicked(String image) {
        ImagePageActivity.view(getActivity(), mImages, mImages.indexOf(image));
    }
}
