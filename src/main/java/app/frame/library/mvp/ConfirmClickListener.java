package app.frame.library.mvp;

/** The two buttons of com.frame.core.widget.ConfirmDialog. */
public interface ConfirmClickListener {
  void inputConfirmClick();

  void inputCancelClick();
}
