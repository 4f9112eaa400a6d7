/*
 * Filters incoming push media jobs before they reach one shared PushQueue, and drops stale pushes
 * when the "keepLatestPush" preference is set. handleQueueEntry compares a push's received time
 * with the stored "lastCDT" time. An older push gets FAILED ("Overwrite") and CANCELLED events
 * stored, and its database row and media directory are deleted. Any other push moves lastCDT
 * forward and is enqueued. The queue is built with this object as its PushCallback, and handle
 * runs a queued entry's onComplete.
 */
package com.branoza.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

public class JobQueue implements PushCallback {

	/**
	 * Created lazily by the synchronized getInstance, so all callers share one queue.
	 */
	private static JobQueue instance = null;
	private PushQueue jobRunner = null;
	private boolean enabled = true;

	private JobQueue() {
		jobRunner = new PushQueue(this);
	}

	public static synchronized JobQueue getInstance() {
		if (instance == null)
			instance = new JobQueue();

		return instance;
	}

	public void handleQueueEntry(final InAppCallback queueEntry) {
		try {
			Logger.logDebug(
					"Entered Queue : " + System.currentTimeMillis(),
					ConfigStore.getInstance(
							((PushMediaJob) queueEntry).getContext())
							.getConfig().isDebug());
			SharedPreferences keepLatestPushPref = ((PushMediaJob) queueEntry)
					.getContext().getSharedPreferences("keepLatestPush",
							Context.MODE_PRIVATE);
			PushMessage inapp = ((PushMediaJob) queueEntry)
					.getPushMessage();
			// The check applies only when the flag is on, the received time is in the past and
			// items is null. A receivedTime that is not a number throws here, and the outer catch
			// then leaves the entry unqueued.
			if (keepLatestPushPref.getBoolean("keepLatestPush", false)
					&& Long.parseLong(inapp.receivedTime) < System
							.currentTimeMillis() && inapp.items == null) {
				SharedPreferences lastReceivedPreference = ((PushMediaJob) queueEntry)
						.getContext().getSharedPreferences("lastCDT",
								Context.MODE_PRIVATE);
				// A push older than the latest one is reported as overwritten and cancelled, then discarded
				if (Long.parseLong(inapp.receivedTime) < lastReceivedPreference
						.getLong("lastCDT", 0l)) {
					BOPayLoad payload ;
					// A null or empty campaign id is replaced by "", so the stored payload never
					// carries null there.
					if (inapp.campaignId != null && inapp.campaignId.length() > 0) {
						payload = PayloadBuilder.buildStoredPushPayload(
								Types.PushEvent.FAILED, inapp.notificationId,
								null, "Overwrite", inapp.campaignId);
					} else {
						payload = PayloadBuilder.buildStoredPushPayload(
								Types.PushEvent.FAILED, inapp.notificationId,
								null, "Overwrite", "");
					}
					if (payload != null)
						PushHelper.storePermanentEvent(
								((PushMediaJob) queueEntry).getContext(),
								payload);
					if (inapp.campaignId != null && inapp.campaignId.length() > 0) {
						payload = PayloadBuilder.buildStoredPushPayload(
								Types.PushEvent.CANCELLED, inapp.notificationId,
								null, null, inapp.campaignId);
					} else {
						payload = PayloadBuilder.buildStoredPushPayload(
								Types.PushEvent.CANCELLED, inapp.notificationId,
								null, null, "");
					}
					if (payload != null)
						PushHelper.storePermanentEvent(
								((PushMediaJob) queueEntry).getContext(),
								payload);
					((PushMediaJob) queueEntry)
							.getContext()
							.getContentResolver()
							.delete(BODBContract.BODB_URI,
									"payload_id=?",
									new String[] { "" + inapp.payloadId });
					// Stored media for the push sits in a directory named by its payloadId, the
					// same key as the deleted database row.
					PushHelper.deleteDir(
							((PushMediaJob) queueEntry).getContext(), ""
									+ inapp.payloadId);
					return;
				} else {
					// Equal or newer times reach this branch, e.g. receivedTime 3000 against
					// lastCDT 2000 stores 3000, while 1000 would have been dropped above.
					SharedPreferences.Editor editor = lastReceivedPreference
							.edit();
					editor.putLong("lastCDT",
							Long.parseLong(inapp.receivedTime));
					editor.commit();
				}
			}
			// Reached when the filter is off, the push has items, or the push is not older than
			// lastCDT.
			jobRunner.enqueue(queueEntry, false);
		} catch (Exception e) {

		}

	}

	@Override
	public boolean handle(Object message) {
		try {
			// Returns true even when the cast or onComplete fails; only onComplete failures are
			// logged.
			InAppCallback inappCall= (InAppCallback) message;
			try {
				inappCall.onComplete();
			} catch (Exception e) {
				Logger.logError("JobQueue: error in procesing:"
						+ e.toString());
			}
		} catch (Exception e) {

		}

		return true;
	}
}
