/*
 * Handles the outcome of a Task<Void> for a CastRemoteDisplayLocalService. On failure it passes a
 * message to the service's zzdv and, if zzepa still holds callbacks, sends them a Status with code
 * 2202. On success it passes a success message instead, and either way it ends by calling
 * access$7700 with the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa
  implements OnCompleteListener<Void>
{
  private CastRemoteDisplayLocalService zzepo;
  
  zzaa(CastRemoteDisplayLocalService service)
  {
    zzepo = service;
  }
  
  @Override
  public final void onComplete(@NonNull Task<Void> task)
  {
    if (!task.isSuccessful())
    {
      zzepo.zzdv("Unable to stop the remote display, result unsuccessful");
      if (zzepo.zzepa.get() != null) {
        ((CastRemoteDisplayLocalService.Callbacks)zzepo.zzepa.get()).onRemoteDisplaySessionError(new Status(2202));
      }
    }
    else
    {
      zzepo.zzdv("remote display stopped");
    }
    CastRemoteDisplayLocalService.access$7700(zzepo, null);
  }
}
