/*
 * Reacts to the result of a lift-mute request. Success tells the view the member is no longer
 * muted and shows a success toast. Failure and exception both show the same retry-later toast.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class LiftMuteCallback implements  RequestCallback<Void>{

  public final TeamMemberManagePresenter presenter;

  public LiftMuteCallback(TeamMemberManagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Void aVoid) {
    TeamMemberManagePresenter.getView(presenter).showMuteState(false);
    TeamMemberManagePresenter.getView(presenter).showToast(R.string.lift_mute_success);
  }

  @Override
  public void onFailed(int code) {
    TeamMemberManagePresenter.getView(presenter).showToast(R.string.lift_mute_fail_plz_retry_later);
  }

  @Override
  public void onException(Throwable throwable) {
    TeamMemberManagePresenter.getView(presenter).showToast(R.string.lift_mute_fail_plz_retry_later);
  }
}
