/*
 * Builds sign-up, sign-in (own account, Facebook, Google Plus, concierge) and forgot-password
 * requests, sends them through the NetworkManager singleton tagged with a RequestType, and turns
 * the JSON replies into callbacks on the registered listeners. Callers register listeners first,
 * then send; NetworkManager later calls back into the four response methods here, which branch on
 * the RequestType. Login results are cached in static fields (userName, userUniqueNo, status) and
 * mirrored instance fields, which other screens can read until clearAllData resets them.
 */
package com.valrilio.goa.login;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkManager.RequestType;
import com.valrilio.goa.network.NetworkResponseListener;
import com.valrilio.goa.network.NetworkResponseListenerForConcierge;

import org.json.JSONException;
import org.json.JSONObject;

public class RaynaLoginManager implements NetworkResponseListener, NetworkResponseListenerForConcierge
{
	/**
	 * Login mode values for mCurrentLoginMode; only RAYNA_LOGIN makes a sign-in response overwrite
	 * the cached user name or concierge status.
	 */
	public static final int RAYNA_LOGIN = 1;
	public static final int FB_LOGIN = 2;
	public static final int GPLUS_LOGIN = 3;
	/**
	 * Lazily created by getInstance; one shared instance holds all listeners and cached data.
	 */
	private static RaynaLoginManager mInstance;
	private static final String TAG = RaynaLoginManager.class.getSimpleName();
	public String userId;
	private ForgotPasswordResponseListener mForgotPasswordResponseListener;
	/**
	 * Stays -1 until setCurrentLoginMode is called, so no mode-specific copying happens before
	 * then.
	 */
	private int mCurrentLoginMode = -1;
	/**
	 * Set only from a concierge sign-in response while in RAYNA_LOGIN mode, and never cleared by
	 * clearAllData.
	 */
	public static String status;
	public static String userName;
	public static String userEmail;
	public static String userPassword;
	public static String userUniqueNo;

	private SignUpResponseListener signUpResponseListener;
	private LoginResponceListener loginResponseListener;

	private RaynaLoginManager()
	{

	}

	public static RaynaLoginManager getInstance()
	{
		// Creates the instance on first call; later calls return the same object, so listeners and
		// cached fields persist across screens.
		if (mInstance == null)
		{
			mInstance = new RaynaLoginManager();
		}

		return mInstance;
	}

	/*
     * Method to register for response listener
     */
	public void registerListener(LoginResponceListener listner)
	{
		// Registers for both the normal and the concierge callback paths, so a concierge request
		// sent later reaches onNetworkResponseReceivedForConcierge.
		NetworkManager.getInstance().


				registerListener(this);

		NetworkManager.getInstance().

				registerListenerForConcierge(this);

		// Both response handlers dispatch any reply only while this is non-null, so sign-up and
		// forgot-password callbacks also depend on this registration.
		this.loginResponseListener = listner;
	}

	/**
	 * Register listener to get callback for signUP
	 *
	 * @param listener
	 */
	//SignUp data manage
	public void registerSignUPListener(SignUpResponseListener listener)
	{
		// Only stores the listener; it does not register with NetworkManager, so registerListener
		// must also have been called for sign-up replies to arrive.
		signUpResponseListener = listener;


	}

	/**
	 * for Remove Listener signUpListener
	 */

	public void deregisterSignUPListener()
	{
		// Same deregistration call as deregisterListener, so NetworkManager stops delivering login
		// and forgot-password replies to this manager as well.
		NetworkManager.getInstance().

				deRegisterListener(this);
		this.signUpResponseListener = null;
	}
	/*
     * Method to deregister from listener
     */

	public void deregisterListener()
	{
		NetworkManager.getInstance().deRegisterListener(this);
		this.loginResponseListener = null;
	}

	public int getCurrentLoginMode()
	{
		return mCurrentLoginMode;
	}

	public void setCurrentLoginMode(int loginMode)
	{
		mCurrentLoginMode = loginMode;
	}

	public void clearAllData()
	{
		// Resets the static user cache and its instance mirrors; status, the error descriptions
		// and the login mode keep their values.
		userName = null;
		userUniqueNo = null;
		userEmail = null;
		userPassword = null;

		name = null;
		UserUniqueNo = null;
		userId = null;
	}

	/*
     * Method to register listener for forgot password
     * @param listener
     */
	public void registerForgotPasswordListener(ForgotPasswordResponseListener listener)
	{
		// Stores the listener, but onNetworkResponseReceived only reaches it while a login
		// listener is also registered.
		NetworkManager.getInstance().registerListener(this);
		mForgotPasswordResponseListener = listener;
	}

	public void deregisterForgotPasswordListener()
	{
		NetworkManager.getInstance().deRegisterListener(this);
		mForgotPasswordResponseListener = null;
	}

	public void sendSignUpRequest(Context context, RaynaSignUpObject obj)
	{
		// Gson turns the object into a JSON string, which is reparsed into the JSONObject that
		// sendJsonObjectRequest takes; if parsing throws, jsonObject stays null and the request is
		// still sent.
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		Log.d("TAG", "== sending sign up request");
		Log.d("test", "url:" + NetworkManager.getInstance().getSignUpRequest());
		Log.d("test", "payload prepared");
		// The SIGN_UP tag makes the reply come back through the SIGN_UP branch of
		// onNetworkResponseReceived.
		NetworkManager.getInstance().sendJsonObjectRequest(context, Method.POST,
				NetworkManager.getInstance().getSignUpRequest(), jsonObject, NetworkManager.RequestType.SIGN_UP);

	}

	public void sendLoginRequest(Context context, RaynaLoginObject obj)
	{
		Gson gson = new Gson();
		String json = gson.toJson(obj);

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		Log.d(TAG, " Sending login request : ");
		Log.d("test", "Url:"+NetworkManager.getInstance().getSignInRequest());
		Log.d("test", "json object prepared");
		// Tagged SIGN_IN, so the reply updates the cached user fields in
		// onNetworkResponseReceived.
		NetworkManager.getInstance().sendJsonObjectRequest(context, Method.POST,
				NetworkManager.getInstance().getSignInRequest(), jsonObject, NetworkManager.RequestType.SIGN_IN);
	}

	public void sendLoginRequestForConcierge(Context context,
											 RaynaLoginObject obj)
	{
		Gson gson = new Gson();
		String json = gson.toJson(obj);

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		Log.d("test", " Sending login request : ");
		Log.d("test", "json object prepared");

		// Uses the concierge send path and a fixed endpoint, so the reply arrives in
		// onNetworkResponseReceivedForConcierge rather than onNetworkResponseReceived.
		NetworkManager.getInstance().sendJsonObjectRequestForConcierge(
				context, Method.POST,
				"https://xmlapi.travel-agency.example/api/ConciergeLogin/SignIn",
				jsonObject, NetworkManager.RequestType.SIGN_IN);
	}

	/*

     * Send Request for Fb SignIn
     */
	public void sendFbSignInRequest(String fbId, String fbEmail)
	{
		Gson gson = new Gson();
		// Note the constructor takes the email first and the id second, the reverse of this
		// method's parameters.
		RaynaLoginFbObject obj = new RaynaLoginFbObject(fbEmail,fbId);
		String json = gson.toJson(obj);

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		Log.d("test","Url:"+NetworkManager.getInstance().getSignInRequest());
		Log.d("test", "json object:" + jsonObject);
		// No Context parameter here; the application context from RaynaController is used, and the
		// reply shares the SIGN_IN branch with the account login.
		NetworkManager.getInstance().sendJsonObjectRequest(RaynaController.getInstance().getApplicationContext(), Request.Method.POST,
				NetworkManager.getInstance().getSignInRequest(), jsonObject, NetworkManager.RequestType.SIGN_IN);
	}

	/*
     * Send Google Plus sign in Request
     */
	public void sendGooglePlusSignInRequest(String gpId, String gpEmail)
	{
		Gson gson = new Gson();
		// Constructor order is email then id, the reverse of this method's parameters.
		RaynaLoginGooglePlusObject obj = new RaynaLoginGooglePlusObject(gpEmail,gpId);
		String json = gson.toJson(obj);

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		Log.d("test","Url:"+NetworkManager.getInstance().getSignInRequest());
		Log.d("test", "json object:" + jsonObject);
		// Same sign-in endpoint and SIGN_IN tag as the other logins; setting the mode to
		// GPLUS_LOGIN beforehand keeps the cached user name unchanged.
		NetworkManager.getInstance().sendJsonObjectRequest(RaynaController.getInstance().getApplicationContext(), Request.Method.POST,
				NetworkManager.getInstance().getSignInRequest(), jsonObject, NetworkManager.RequestType.SIGN_IN);
	}

	/*
	 * This method send request to server for forgot password
	 * @param obj
	 */
	public void sendForgotPasswordRequest(Context context, RaynaForgotPasswordPostObject obj)
	{
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
			Log.d("test", "Response:" + jsonObject.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Tagged FORGOT_PASSWORD, so the reply is routed to mForgotPasswordResponseListener.
		NetworkManager.getInstance().sendJsonObjectRequest(context, Method.POST,
				NetworkManager.getInstance().getForgotPasswordRequest(), jsonObject,
				NetworkManager.RequestType.FORGOT_PASSWORD);
	}
	/**
	 * Filled from each sign-up or forgot-password reply before the success or failure callback, so
	 * a failure handler can read the server's message here.
	 */
	public String signupErrorDescription;
	public String forgotPasswordErrorDescription;

	/**
	 * Instance copies of the static userUniqueNo and userName, set together in the sign-in branch
	 * and cleared together in clearAllData.
	 */
	public String UserUniqueNo;

	public String name;

	@Override
	public void onNetworkResponseReceived(String res, RequestType type)
	{

		// Send call back for login


		if (loginResponseListener != null)
		{
			Log.d("TAG", "res==" + res.toString());
			Log.d("TAG", "loginmanager=" + type);

			Log.e("TAG", "res==" + res.toString());
			Log.e("TAG", "loginmanager=" + type);

			Gson gson = new Gson();

			if (type == RequestType.SIGN_IN)
			{
				Log.d("TAG", "reslogin==" + res.toString());

				// Gson returns null for an empty body, in which case no callback fires at all.
				SignInResponseObject raynaLoginResponseObject = gson.fromJson(res, SignInResponseObject.class);
				if (raynaLoginResponseObject != null)
				{
					if (mCurrentLoginMode == RAYNA_LOGIN)
					{
						userName = raynaLoginResponseObject.getName();

						name = userName;

					}

					// The unique number and id are cached before the status check, so a failed
					// sign-in still overwrites them.
					userUniqueNo = raynaLoginResponseObject.getUserUniqueNo();

					UserUniqueNo = userUniqueNo;
					userId = raynaLoginResponseObject.getId();


					Log.d("TAG", "status=="+raynaLoginResponseObject.getStatus());


					// A status equal to 1 counts as success; any other value reports
					// onLoginResponseFailed.
					if (raynaLoginResponseObject.getStatus().equals(1))
					{

						Log.d("TAG", "status1=="+raynaLoginResponseObject.getStatus());
						loginResponseListener.onLoginResponseReceived(raynaLoginResponseObject);
					}
					else
					{

						Log.d("TAG", "status== receivedfail");
						loginResponseListener.onLoginResponseFailed();
					}


				}


			}
			// Send call back for Sign up

			else if (type == RequestType.SIGN_UP)
			{


				Log.d("TAG", "res==" + res.toString());
				Log.d("TAG", "loginmanager=" + type);
				SignUpResponseObject raynaSignUpResponseObject = gson.fromJson(res, SignUpResponseObject.class);
				if (raynaSignUpResponseObject != null)
				{

					Log.d("TAG", "status==" + raynaSignUpResponseObject.getStatus());
					signupErrorDescription = raynaSignUpResponseObject.getErrorDescription();
					// Converting with String.valueOf makes a status of 1 and "1" both count as
					// success.
					if (String.valueOf(raynaSignUpResponseObject.getStatus()).equals("1"))
					{
						signUpResponseListener.onSignUpResponseReceived(raynaSignUpResponseObject);

						Log.d("TAG", "status== received");

					}
					else
					{

						Log.d("TAG", "status== receivedfail");
						signUpResponseListener.onSignUpResponseFailed();
					}

				}

			}
			// Send forgot password
			else if (type == RequestType.FORGOT_PASSWORD)
			{
				ForgotPasswordObject forgotPasswordObject = gson.fromJson(res, ForgotPasswordObject.class);
				if (forgotPasswordObject != null)
				{
					forgotPasswordErrorDescription = forgotPasswordObject.getErrorDescription();
					// Success needs the status to be exactly the string "1".
					if (forgotPasswordObject.getStatus().equals("1"))
					{
						mForgotPasswordResponseListener.onForgotPasswordResponseReceived();
					}
					else
					{
						mForgotPasswordResponseListener.onForgotPasswordResponseFailed();
					}
				}
			}
		}
	}


	/**
	 * Transport-level failures arrive here without a body; each branch checks its own listener for
	 * null before reporting.
	 */
	@Override
	public void onNetworkResponseFailed(RequestType type)
	{
		// Check if -> login
		if (type == RequestType.SIGN_IN)
		{
			if (loginResponseListener != null)
			{
				loginResponseListener.onLoginResponseFailed();
			}
		}
		// Check if -> sign up
		else if (type == RequestType.SIGN_UP)
		{
			Log.d("TAG", "status== failed");
			if (signUpResponseListener != null)
			{
				signUpResponseListener.onSignUpResponseFailed();
			}
		}
		// Check if -> forgot password
		else if (type == RequestType.FORGOT_PASSWORD)
		{
			if (mForgotPasswordResponseListener != null)

			{
				mForgotPasswordResponseListener.onForgotPasswordResponseFailed();
			}
		}
	}

	/**
	 * Same routing as onNetworkResponseReceived but for replies to the concierge send path,
	 * parsing sign-in into SignInResponseObjectConcierge.
	 */
	@Override
	public void onNetworkResponseReceivedForConcierge(String res,RequestType type) {

		// Send call back for login

		Log.d("test", "onNetworkResponseReceivedForConcierge");

		if (loginResponseListener != null) {
			Log.d("TAG", "res==" + res.toString());
			Log.d("TAG", "loginmanager=" + type);

			Log.e("TAG", "res==" + res.toString());
			Log.e("TAG", "loginmanager=" + type);

			Gson gson = new Gson();

			if (type == RequestType.SIGN_IN) {
				Log.d("TAG", "reslogin==" + res.toString());

				SignInResponseObjectConcierge raynaLoginResponseObject = gson
						.fromJson(res, SignInResponseObjectConcierge.class);
				if (raynaLoginResponseObject != null) {
					if (mCurrentLoginMode == RAYNA_LOGIN) {
						// Caches the concierge status in the static field only in RAYNA_LOGIN
						// mode; other modes leave the previous value.
						status = raynaLoginResponseObject.getStatus();


					}

					Log.d("TAG", "status=="
							+ raynaLoginResponseObject.getStatus());

					// Calling equals on the literal means a missing status falls through to
					// onLoginResponseFailedConcierge instead of throwing.
					if ("1".equals(raynaLoginResponseObject.getStatus())) {

						Log.d("TAG", "status1=="
								+ raynaLoginResponseObject.getStatus());
						loginResponseListener.onLoginResponseReceivedConcierge(raynaLoginResponseObject);
					} else {

						Log.d("TAG", "status== receivedfail");
						loginResponseListener.onLoginResponseFailedConcierge();
					}

				}

			}
			// Send call back for Sign up

			else if (type == RequestType.SIGN_UP) {

				Log.d("TAG", "res==" + res.toString());
				Log.d("TAG", "loginmanager=" + type);
				SignUpResponseObject raynaSignUpResponseObject = gson
						.fromJson(res, SignUpResponseObject.class);
				if (raynaSignUpResponseObject != null) {
					Log.d("TAG", "status=="
							+ raynaSignUpResponseObject.getStatus());

					// Unlike the non-concierge branch, signupErrorDescription is not updated here,
					// so it keeps the last value from the other path.
					if (raynaSignUpResponseObject.getStatus().equals("1")) {
						signUpResponseListener
								.onSignUpResponseReceived(raynaSignUpResponseObject);
						Log.d("TAG", "status== received");

					} else {


						Log.d("TAG", "status== receivedfail");
						signUpResponseListener.onSignUpResponseFailed();

					}
				}
			}
			// Send forgot password
			else if (type == RequestType.FORGOT_PASSWORD) {
				ForgotPasswordObject forgotPasswordObject = gson.fromJson(res, ForgotPasswordObject.class);
				if (forgotPasswordObject != null) {
					forgotPasswordErrorDescription = forgotPasswordObject.getErrorDescription();
					if (forgotPasswordObject.getStatus().equals("1")) {
						mForgotPasswordResponseListener.onForgotPasswordResponseReceived();
					} else {
						mForgotPasswordResponseListener.onForgotPasswordResponseFailed();

					}
				}
			}
		}
	}

	/**
	 * Failure path for concierge requests; a sign-in failure is reported through
	 * onLoginResponseFailed, the same callback the normal path uses.
	 */
	@Override
	public void onNetworkResponseForConcierge(RequestType type) {
		// Check if -> login
		if (type == RequestType.SIGN_IN) {
			if (loginResponseListener != null) {
				loginResponseListener.onLoginResponseFailed();

			}
		}
		// Check if -> sign up
		else if (type == RequestType.SIGN_UP) {
			Log.d("TAG", "status== failed");
			if (signUpResponseListener != null) {
				signUpResponseListener.onSignUpResponseFailed();
			}
		}
		// Check if -> forgot password
		else if (type == RequestType.FORGOT_PASSWORD) {
			if (mForgotPasswordResponseListener != null) {
				mForgotPasswordResponseListener.onForgotPasswordResponseFailed();
			}
		}

	}

}
