/*
 * Stops countdown, video and GIF notification services when one of their dismiss broadcasts
 * arrives. Intents whose "package" extra is missing or names another app are ignored; otherwise
 * the action picks the branch. Each branch takes the service singleton through getInstance and
 * does nothing if none is running; else it cancels the service's timer, fires a "...CANCELLED."
 * broadcast suffixed with the project id that carries the service's message, and stops the service
 * with its notification. Each branch swallows its own exceptions, and the outer catch covers the
 * package and action checks.
 */
package com.branoza.sdk.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

public class PushDismissReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        try
        {
            if ( intent != null )
            {
                // Only handle intents that carry this app's package.
                if ( !intent.hasExtra( "package" ) || !intent.getStringExtra( "package" ).equals( PushHelper.getAppPackage( context ) ) )
                {
                    return;
                }
                // A null action throws here and is caught by the outer catch; any other action
                // falls through every branch and nothing happens.
                if ( intent.getAction().equals( "sdk.branoza.push.COUNTDOWN_DISMISS" ) )
                {
                    try
                    {
                        // The "id" value is read and discarded; if the intent has no extras this
                        // call throws and the branch ends before the service is touched.
                        intent.getExtras().getInt( "id" );
                        BranozaCountdownPushService service = BranozaCountdownPushService.getInstance();
                        if ( service != null )
                        {
                            service.timer.cancel();
                            Intent dismissIntent = new Intent( "sdk.branoza.push.COUNTDOWN_CANCELLED." + ConfigStore.getInstance( context ).getConfig().getProjectId() );
                            dismissIntent.putExtra( "pushMessage", service.model );
                            dismissIntent.putExtra( "package", PushHelper.getAppPackage( context ) );

                            // Built with the service as context, request code 0 and
                            // FLAG_UPDATE_CURRENT, so an existing matching PendingIntent gets
                            // these extras replaced; send() dispatches it immediately.
                            PendingIntent pi = PendingIntent.getBroadcast( service, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT );

                            try
                            {
                                pi.send();
                            }
                            catch ( PendingIntent.CanceledException e )
                            {
                                // A cancelled PendingIntent is only logged; the service is still
                                // stopped below.
                                Logger.logError( e.getMessage() );
                            }

                            // stopForeground(true) removes the service's ongoing notification
                            // before stopSelf ends the service.
                            service.stopForeground( true );
                            service.stopSelf();
                        }

                    }
                    catch ( Exception e )
                    {
                    }
                }
                else if ( intent.getAction().equals( "sdk.branoza.push.VIDEO_DISMISS" ) )
                {
                    try
                    {
                        intent.getExtras().getInt( "id" );
                        BranozaVideoPushService videoService = BranozaVideoPushService.getInstance();
                        if ( videoService != null )
                        {
                            // Unregistering a receiver that is not registered throws
                            // IllegalArgumentException, so the flag guards the call and is reset
                            // afterwards.
                            if ( videoService.screenReceiverRegistered )
                            {
                                videoService.unregisterReceiver( videoService.screenStateListener );
                                videoService.screenReceiverRegistered = false;
                            }

                            // Flags are set before the timer is cancelled and the player paused;
                            // audio focus is then released through the same listener instance.
                            videoService.cancelled = true;
                            videoService.timer.cancel();
                            videoService.playing = false;
                            if ( videoService.mediaPlayer != null )
                            {
                                videoService.mediaPlayer.pause();
                            }
                            videoService.audioManager.abandonAudioFocus( videoService.audioFocusListener );
                            Intent dismissIntent = new Intent( "sdk.branoza.push.VIDEO_CANCELLED." + ConfigStore.getInstance( context ).getConfig().getProjectId() );
                            dismissIntent.putExtra( "pushMessage", videoService.pushMessage );
                            dismissIntent.putExtra( "package", PushHelper.getAppPackage( context ) );

                            PendingIntent pi = PendingIntent.getBroadcast( videoService, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT );

                            try
                            {
                                pi.send();
                            }
                            catch ( PendingIntent.CanceledException e )
                            {
                                Logger.logError( "VPS : dismissReceiver : " + e.getMessage() );
                            }

                            videoService.stopForeground( true );
                            videoService.stopSelf();
                        }
					}
                    catch ( Exception e )
                    {
                    }
                }
                else if ( intent.getAction().equals( "sdk.branoza.push.GIF_DISMISS" ) )
                {
                    try
                    {
                        // Unlike the other branches, the id is used to cancel the notification
                        // directly; a missing "id" key reads as 0.
                        int notificationId = intent.getExtras().getInt( "id" );
                        BranozaGIFPushService gifservice = BranozaGIFPushService.getInstance();
                        if ( gifservice != null )
                        {
                            if ( gifservice.screenReceiverRegistered )
                            {
                                gifservice.unregisterReceiver( gifservice.screenStateListener );
                                gifservice.screenReceiverRegistered = false;
                            }

                            gifservice.dismissed = true;
                            gifservice.timer.cancel();
                            gifservice.running = false;
                            gifservice.notificationManager.cancel( notificationId );

                            Intent dismissIntent = new Intent( "sdk.branoza.push.GIF_CANCELLED." + ConfigStore.getInstance( context ).getConfig().getProjectId() );
                            dismissIntent.putExtra( "pushMessage", gifservice.pushModel );
                            dismissIntent.putExtra( "package", PushHelper.getAppPackage( context ) );
                            PendingIntent pi = PendingIntent.getBroadcast( gifservice, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT );

                            try
                            {
                                pi.send();
                                // Logged only when the config's debug flag is on.
                                Logger.logDebug( "GIFPUSH CANCELLED CALLED", ConfigStore.getInstance( context ).getConfig().isDebug() );
                            }
                            catch ( PendingIntent.CanceledException e )
                            {
                                Logger.logError( "GIF:" + e.getMessage() );
                            }

                            gifservice.stopForeground( true );
                            gifservice.stopSelf();
                        }
                    }
                    catch ( Exception e )
                    {
                    }
                }
            }
        }
        catch ( Exception e )
        {

        }
    }
}
