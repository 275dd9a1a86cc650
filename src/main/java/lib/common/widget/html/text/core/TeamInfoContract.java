package lib.common.widget.html.text.core;

import android.content.Context;

import java.util.List;

/** Taps on the rendered HTML: an image (with every image url of the text) or a link. */
public interface TeamInfoContract {
  void onImageClick(Context context, List<String> imageUrlList, int position);

  void onLinkClick(Context context, String url);
}
