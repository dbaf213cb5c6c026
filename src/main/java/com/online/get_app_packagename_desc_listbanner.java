/*
 * Requests the get_app_desc_listbanner SOAP operation on a background thread, sending
 * ConstantsBanner.PACKAGE_NAME as "apppackagename". It returns the response's properties as
 * strings, or null on any failure. No StrictMode policy is set here.
 */
package com.online;

import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class get_app_packagename_desc_listbanner extends AsyncTask<Void, Void, String[]> {

	@Override
	protected String[] doInBackground(Void... params) {
		SoapObject auth = new SoapObject("ns_applistby_apppackagename",
				"get_app_desc_listbanner");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		PropertyInfo prop = new PropertyInfo();
		prop.setName("apppackagename");

		prop.setValue(ConstantsBanner.PACKAGE_NAME);
		auth.addProperty(prop);

		envelope.setOutputSoapObject(auth);
		// Uses ksoap2's .NET-style encoding for the .asmx service.
		envelope.dotNet = true;

		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://www.applist-service.example/applist/ws_applist.asmx?WSDL");

		try {
			// The SOAP action joins the namespace and operation with a slash; network or parse
			// errors return null.
			httpTransport.call(
					"ns_applistby_apppackagename/get_app_desc_listbanner",
					envelope);

		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		try {
			SoapObject soapObj = (SoapObject) envelope.getResponse();

			// An empty response produces a zero-length array, not null; only exceptions, including
			// a response that is not a SoapObject, produce null.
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
