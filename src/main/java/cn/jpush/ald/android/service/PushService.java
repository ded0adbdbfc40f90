/*
 * Android service that starts the core library when created, sends each start request that has an
 * action and extras on to a dispatcher, and returns a binder helper to clients that bind. Log tags
 * and messages come from a static table that is built once when the class loads by XOR-masking
 * each character with a repeating five-value key. onCreate builds the helper only after init
 * succeeds, so onBind returns null if init failed. onStartCommand checks init again before every
 * request, and it returns 1 on every path.
 */
package cn.jpush.ald.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jiguang.ald.api.JCoreInterface;
import cn.jiguang.ald.b.b;
import cn.jiguang.ald.startup.e;
import cn.jiguang.ald.startup.g;
import cn.jiguang.ald.c.b_2;
import cn.jiguang.ald.c.c.i;
import cn.jiguang.ald.c.c.k;
import cn.jiguang.ald.d.d;
import cn.jiguang.ald.util.a;

public class PushService
  extends Service
{
  /**
   * Log text table filled by the static block; every log call in this class uses entry 0 as its
   * tag.
   */
  private static final String[] strings;
  /**
   * Set only in onCreate, and only after init succeeds, to the id of the thread that created the
   * service.
   */
  private long ownerThreadId;
  /**
   * Stays null when init fails in onCreate, and onBind then hands that null to the binding client.
   */
  private b serviceHelper=null;

  static {
    String[] arrayOfString = new String[13];
    for (int index = 0; index < arrayOfString.length; index++)
    {
      char[] chars = "".toCharArray();
      int position = 0;
      // XOR every character with a repeating five-value key; the body runs at least once
      do
      {
        int key;
        switch (position % 5)
        {
        case 0:
          key = 1;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 20;
          break;
        case 3:
          key = 60;
          break;
        default:
          key = 14;
          break;
        }
        chars[position] = (char)(chars[position] ^ key);
        position++;
      } while (position < chars.length);
      arrayOfString[index] = new String(chars).intern();
    }
    strings = arrayOfString;
  }

  public IBinder onBind(Intent intent)
  {
    d.c(strings[0], strings[7]);
    cn.jiguang.ald.c.b.b.a(this);
    return this.serviceHelper;
  }

  public void onCreate()
  {
    d.e(strings[0], strings[11]);
    d.a(strings[0],strings[8]+Thread.currentThread().getId());
    // On failure this returns early, which skips the helper, the startup registration and
    // super.onCreate().
    if (!JCoreInterface.init(this, false))
    {
      d.h(strings[0], strings[9]);
      return;
    }
    cn.jiguang.ald.c.b.b.a(this);
    this.ownerThreadId = Thread.currentThread().getId();
    this.serviceHelper = new k(this);

    a.l(getApplicationContext());

    e.a().a((Context) this);
    e.a().a(this);
    a.h(getApplicationContext());
    // An OutOfMemoryError from this call is caught and logged, so creation still goes on to
    // super.onCreate().
    try
    {
      cn.jiguang.ald.f.k.a(getApplicationContext(), 0L);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      d.g(strings[0], strings[10]);
    }
    super.onCreate();
  }

  public void onDestroy()
  {
    super.onDestroy();
    d.c(strings[0], strings[12] + Process.myPid());
    e instance = e.a();
    getApplicationContext();
    instance.d();
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    d.d(strings[0], strings[2] + intent + strings[5] + b_2.c + strings[6] + g.a_3.get());

    cn.jiguang.ald.c.b.b.a(this);
    if (!JCoreInterface.init(this, false))
    {
      d.h(strings[0], strings[4]);

      // 1 is Service.START_STICKY, which asks the system to recreate the service after its process
      // is killed.
      return 1;
    }
    String action = null;
    Bundle extras = null;

    if (intent != null)
    {
      action = intent.getAction();
      extras = intent.getExtras();
    }
    if (extras != null)
    {
      d.a(strings[0], strings[3] + extras.toString());
    }
    // A request is dispatched only when it has both an action and extras, so a null intent (as on
    // a sticky restart) or an intent without extras is logged at most and then dropped.
    if ((action != null) && (extras != null))
    {
      i.a().a(this, action, extras);
    }
    return 1;
  }

  public boolean onUnbind(Intent intent)
  {
    d.i(strings[0], strings[1]);
    return super.onUnbind(intent);
  }
}
