/*
 * Calls the SOAP operation get_app_package_listicon off the main thread. It passes
 * ConstantsBanner.PACKAGE_NAME as the "apppackagename" parameter and converts each property of the
 * returned object to a string, in index order. It returns null whenever the call or the parsing
 * fails.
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

class getAppPackagename_listbanner_icon extends AsyncTask<Void, Void, String[]> {

	static StrictMode.ThreadPolicy policy;
	static {
		policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Applies the shared permit-all StrictMode policy to this background thread before the
		// blocking HTTP request is made.
		StrictMode.setThreadPolicy(policy);
		SoapObject auth = new SoapObject("ns_applistby_apppackagename",
				"get_app_package_listicon");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		PropertyInfo prop = new PropertyInfo();
		prop.setName("apppackagename");

		prop.setValue(ConstantsBanner.PACKAGE_NAME);
		auth.addProperty(prop);

		envelope.setOutputSoapObject(auth);
		// Tells ksoap2 to serialize in the style ASP.NET web services expect.
		envelope.dotNet = true;

		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://banners.example/applist/ws_applist.asmx?WSDL");

		try {
			// Namespace plus "/" plus operation forms the SOAP action; transport and XML parsing
			// errors both end the task with null.
			httpTransport.call(
					"ns_applistby_apppackagename/get_app_package_listicon",
					envelope);

		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		try {
			SoapObject soapObj = (SoapObject) envelope.getResponse();

			// Property count sets the array size, so zero properties give an empty array; a cast
			// failure or other exception gives null instead.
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
