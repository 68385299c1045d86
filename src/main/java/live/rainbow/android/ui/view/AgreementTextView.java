/*
 * A single-line text view at text size 13 whose setup() shows a sentence and turns one phrase
 * inside it into a blue, non-underlined link that opens the given URL in WebViewActivity.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import live.rainbow.android.R;
import live.rainbow.android.ui.activity.WebViewActivity;

import me.grantland.widget.AutofitTextView;

public class AgreementTextView extends AutofitTextView {

  public AgreementTextView(Context context) {
    super(context);
    init();
  }

  public AgreementTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Both constructors run this, so every instance is capped at one line; setTextSize(float) reads
   * 13 as sp.
   */
  private void init() {
    setMaxLines(1);
    setTextSize(13);
  }

  public void setup(String text, String linkText, final String url) {
    setText(text);
    Link link = new Link(linkText)
      .setTextColor(getResources().getColor(R.color.blue_500))
      .setUnderlined(false)
      .setOnClickListener(new Link.OnClickListener() {
        @Override
        public void onClick(String clickedText) {
          WebViewActivity.start(getContext(), url);
        }
      });

    // The link is built on the text already set, so setText must come before this call.
    LinkBuilder.on(this)
      .addLink(link)
      .build();
  }
}
