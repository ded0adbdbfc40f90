/*
 * Shows the stored message as a short toast (duration 0) in the stored context each time it runs.
 */
package cn.jiguang.ald.util;

import android.content.Context;
import android.widget.Toast;

final class ToastTask
  implements Runnable
{
  final Context context;
  final String message;
  
  ToastTask(Context context, String message)
  {
    this.context = context;
    this.message = message;
  }
  
  public final void run()
  {
    Toast.makeText(this.context, this.message, 0).show();
  }
}
