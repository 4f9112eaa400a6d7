/*
 * A Runnable that keeps a CastRemoteDisplayLocalService and NotificationSettings and, when run,
 * passes both to access$6800, so that call can be handed to anything that runs Runnables.
 */
package com.google.android.gms.cast;

final class zzy
  implements Runnable
{
  private CastRemoteDisplayLocalService zzepo;
  private CastRemoteDisplayLocalService.NotificationSettings zzepr;
  
  zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings)
  {
    zzepo = service;
    zzepr = settings;
  }
  
  @Override
  public final void run()
  {
    CastRemoteDisplayLocalService.access$6800(zzepo, zzepr);
  }
}
