/*
 * Runs the SOAP operation get_app_package_listbanner in the background. It passes
 * ConstantsBanner.PACKAGE_NAME as "apppackagename" and returns the response's properties as
 * strings in index order, or null if the call or the reading of the response fails.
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

class getAppPackagename_listbanner extends AsyncTask<Void, Void, String[]> {

	static StrictMode.ThreadPolicy policy;
	static {
		policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Permits everything under StrictMode for the current worker thread so the synchronous
		// network call below is not reported; the policy object is created once by the static
		// initializer.
		StrictMode.setThreadPolicy(policy);
		SoapObject auth = new SoapObject("ns_applistby_apppackagename",
				"get_app_package_listbanner");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		PropertyInfo prop = new PropertyInfo();
		prop.setName("apppackagename");

		prop.setValue(ConstantsBanner.PACKAGE_NAME);
		auth.addProperty(prop);

		envelope.setOutputSoapObject(auth);
		// Selects ksoap2's .NET-compatible encoding, which the .asmx endpoint expects.
		envelope.dotNet = true;

		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://banners.example/applist/ws_applist.asmx?WSDL");

		try {
			// The action string must match the namespace and method of the request object; an
			// IOException or XmlPullParserException returns null instead of propagating.
			httpTransport.call(
					"ns_applistby_apppackagename/get_app_package_listbanner",
					envelope);

		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		try {
			SoapObject soapObj = (SoapObject) envelope.getResponse();

			// A response with no properties yields an empty array. A non-SoapObject response or
			// any other exception while reading it yields null.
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
