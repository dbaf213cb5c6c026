/*
 * Fetches a list of strings from a SOAP web service on a background thread. It sends
 * ConstantsBanner.PACKAGE_NAME as the single "apppackagename" parameter of the
 * get_app_name_listbanner operation. Each property of the response object is returned as one array
 * entry, and any failure yields null.
 */
package com.online;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppNameListbanner extends AsyncTask<Void, Void, String[]> {

	static StrictMode.ThreadPolicy policy;
	static {
		policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Lifts StrictMode checks on this worker thread so the blocking HTTP call is not flagged;
		// the policy is built once in the static block and shared by every instance.
		StrictMode.setThreadPolicy(policy);
		SoapObject auth = new SoapObject("ns_applistby_apppackagename",
				"get_app_name_listbanner");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		PropertyInfo prop = new PropertyInfo();
		prop.setName("apppackagename");

		prop.setValue(ConstantsBanner.PACKAGE_NAME);
		auth.addProperty(prop);

		envelope.setOutputSoapObject(auth);
		// Makes ksoap2 encode the request in the form .NET (.asmx) services expect.
		envelope.dotNet = true;

		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://www.applist-service.example/applist/ws_applist.asmx?WSDL");

		try {
			// The SOAP action is the namespace and operation name joined by a slash, matching the
			// SoapObject above; a network or XML parse failure ends the task with null.
			httpTransport.call(
					"ns_applistby_apppackagename/get_app_name_listbanner",
					envelope);

		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		try {
			SoapObject soapObj = (SoapObject) envelope.getResponse();

			// Array length is the response's property count, so an empty response gives a
			// zero-length array, while a response that is not a SoapObject gives null through the
			// catch below.
			String[] data = new String[soapObj.getPropertyCount()];

			for (int i = 0; i < soapObj.getPropertyCount(); i++) {
				data[i] = soapObj.getProperty(i).toString();
			}
			return data;

		} catch (Exception exception) {
			return null;
		}

	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		super.onProgressUpdate(progress);
	}

}
