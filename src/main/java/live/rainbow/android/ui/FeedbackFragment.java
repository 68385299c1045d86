/*
 * Collects an email and a feedback text and checks that neither is empty. It posts both to the
 * feedback endpoint with a progress dialog showing. On success it closes the screen and thanks the
 * user; on error it shows the message and stays open.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import live.rainbow.android.R;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

/**
 * feedback fragment
 */
public class FeedbackFragment extends BaseFragment {

  @Bind(R.id.mail) EditText mailET;
  @Bind(R.id.feedback) EditText feedbackET;

  @Override public int getContentView() {
    return R.layout.fragment_feedback;
  }

  @Override public BasePresenter getPresenter() {
    // A new presenter is made on every call.
    return new BasePresenter(this);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(getString(R.string.feedback));
  }

  @OnClick(R.id.submit) public void submit(){
    // The keyboard is hidden on every press, even when the check below fails.
    InputUtils.hideSoftKeyboard(getActivity());
    // Checks run in order, so when both fields are empty only the missing mail tip shows.
    if (InputUtils.isEmpty(mailET)) {
      Tip.show(getString(R.string.empty_mail));
    } else if (InputUtils.isEmpty(feedbackET)) {
      Tip.show(getString(R.string.empty_feedback));
    } else {
      String mail = InputUtils.getString(mailET);
      String feedback = InputUtils.getString(feedbackET);
      PostFormBuilder formBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.FEEDBACK));
      ParamBuilder paramBuilder = ParamBuilder.prepare();
      paramBuilder.addParam("email", mail);
      paramBuilder.addParam("content", feedback);
      formBuilder.params(paramBuilder.build()).build().execute(new ResponseListener<Response>(Response.class) {
        @Override public void onStart() {
          DialogHelper.showProgress(getContext(), getString(R.string.post_feedback));
        }

        @Override public void onComplete(Response response) {
          DialogHelper.hideProgress();
          // The screen closes before the thank-you tip is shown.
          finish();
          Tip.show(getString(R.string.thank_feedback));
        }

        @Override public void onError(String error) {
          // Unlike the success path, the progress dialog is hidden before the base error handler
          // runs, then a short tip shows the error.
          DialogHelper.hideProgress();
          super.onError(error);
          Tip.showShort(error);
        }
      });
    }
  }
}
