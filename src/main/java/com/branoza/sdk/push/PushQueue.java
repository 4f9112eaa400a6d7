/*
 * Runs queued push jobs one at a time on its own thread, started by the constructor, and hands
 * each to the PushCallback. enqueue adds to the tail, or to the head when urgent, then wakes the
 * worker, which waits while the queue is empty. Before taking the head job, when the
 * keepLatestPush preference is true, it drops older plain pushes and records them as overwritten.
 * The head job is removed after the callback returns or throws.
 */
package com.branoza.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

import java.util.Vector;

/**
 * Pruning looks only at jobs whose items are null: it takes the largest receivedTime among them
 * that is before now, then removes up to 20 such jobs received earlier. Each removed job stores a
 * FAILED "Overwrite" event and a CANCELLED event (with its campaign id, or an empty one), and has
 * its payload_id row and directory deleted. Example: times 100, 200, 300 give timestamp 300, so
 * 100 and 200 go and 300 stays. Any exception, such as a job that is not a PushMediaJob, skips
 * pruning. With no listener a job is just removed.
 */
public class PushQueue implements Runnable { private Vector queue = new Vector(); private boolean running = false; private PushCallback listener = null; private final int delayMillis; public PushQueue(PushCallback aListener){ listener = aListener; delayMillis = 0; startThread(); } private void startThread(){ running = true; Thread t = new Thread(this); t.start(); } public void enqueue(Object a, boolean urgent){ if (urgent){ queue.insertElementAt(a, 0); }else{ queue.addElement(a); } synchronized (queue){ queue.notifyAll(); } } @Override public void run() { while(running){ try{ synchronized(queue){ if (queue.isEmpty()){ queue.wait(); } } Object job = null; synchronized(queue){ if (queue.size() > 0 && running){ try{ SharedPreferences prefs = ((PushMediaJob) queue.elementAt(0)).getContext().getSharedPreferences("keepLatestPush", Context.MODE_PRIVATE); boolean keepLatestPush = prefs.getBoolean("keepLatestPush", false); if(keepLatestPush){ /* removing push jobs older than the latest past timestamp */ long timestamp = 0; for(int i=queue.size()-1;i>=0;i--){ if(((PushMediaJob)queue.elementAt(i)).getPushMessage().items == null) { timestamp = Long.parseLong(((PushMediaJob) queue.elementAt(i)).getPushMessage().receivedTime) >= timestamp && Long.parseLong(((PushMediaJob) queue.elementAt(i)).getPushMessage().receivedTime) < System.currentTimeMillis() ? Long.parseLong(((PushMediaJob) queue.elementAt(i)).getPushMessage().receivedTime) : timestamp; } } int limit = 20; int jobscount = 0; int count = queue.size(); for(int i=0;i<count-jobscount&&limit>0;i++){ if(((PushMediaJob)queue.elementAt(i)).getPushMessage().items == null && timestamp > Long.parseLong(((PushMediaJob)queue.elementAt(i)).getPushMessage().receivedTime)){ PushMessage pushMessage = ((PushMediaJob) queue.elementAt(i)).getPushMessage(); if (pushMessage.campaignId != null && pushMessage.campaignId.length() > 0){ BOPayLoad payload = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED,pushMessage.notificationId,null,"Overwrite",pushMessage.campaignId); if(payload != null) PushHelper.storePermanentEvent(((PushMediaJob)queue.elementAt(0)).getContext(),payload); }else{ BOPayLoad payload = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED,pushMessage.notificationId,null,"Overwrite",""); if(payload != null) PushHelper.storePermanentEvent(((PushMediaJob)queue.elementAt(0)).getContext(),payload); } if (pushMessage.campaignId != null && pushMessage.campaignId.length() > 0){ BOPayLoad payload = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED,pushMessage.notificationId,null,null,pushMessage.campaignId); if(payload != null) PushHelper.storePermanentEvent(((PushMediaJob)queue.elementAt(0)).getContext(),payload); }else{ BOPayLoad payload = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED,pushMessage.notificationId,null,null,""); if(payload != null) PushHelper.storePermanentEvent(((PushMediaJob)queue.elementAt(0)).getContext(),payload); } ((PushMediaJob)queue.elementAt(0)).getContext().getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{pushMessage.payloadId + ""}); PushHelper.deleteDir(((PushMediaJob)queue.elementAt(0)).getContext(),pushMessage.payloadId + ""); queue.remove(i); i--; limit--; jobscount++; } } } }catch(Exception ex){ } job = queue.elementAt(0); } } /* Process it */ if (job != null){ if (listener != null){ try{ listener.handle(job); }finally{ queue.removeElement(job); } }else{ queue.removeElement(job); } } }catch(Exception ex){ continue; } try{ if (delayMillis > 0) Thread.sleep(delayMillis); }catch(Exception exx){} } } }
