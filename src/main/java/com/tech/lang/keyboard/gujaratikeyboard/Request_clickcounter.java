/*
 * Reports a click on another app or icon to a remote SOAP web service from a background thread.
 * The constructor stores three strings, and doInBackground sends them as named properties of one
 * SOAP 1.1 request. The task's result is null on every path, so callers only start it.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class Request_clickcounter extends AsyncTask<Void, Void, String> {
	String package_name,AppPackgeName,checkAppOrIcon;
	@SuppressLint("NewApi")
	final ThreadPolicy policy= new ThreadPolicy.Builder().permitAll().build();
	
	/**
	 * Argument order matters: package_name is sent as packageto and AppPackgeName as packagefrom,
	 * the reverse of their order here.
	 */
	public Request_clickcounter(String package_name,String AppPackgeName,String checkAppOrIcon){
		this.package_name=package_name;
		this.AppPackgeName=AppPackgeName;
		this.checkAppOrIcon=checkAppOrIcon;
	}
	
    @Override
    protected String doInBackground(Void... params) {
    	// Applies a permit-all StrictMode policy to the worker thread running this task before any
    	// network work.
    	StrictMode.setThreadPolicy(policy);
    	
        SoapObject request = new SoapObject("ns_allclickcounter", "clickcount_bypackagename");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo from_pkg = new PropertyInfo();
        from_pkg.setName("packagefrom");
        from_pkg.setValue(AppPackgeName);
        request.addProperty(from_pkg);
        
        PropertyInfo to_pkg = new PropertyInfo();
        to_pkg.setName("packageto");
        to_pkg.setValue(package_name);
        request.addProperty(to_pkg);        
        
        PropertyInfo type = new PropertyInfo();
        type.setName("type");
        type.setValue(checkAppOrIcon);
        request.addProperty(type); 
        
        envelope.setOutputSoapObject(request);
        // dotNet mode makes ksoap2 encode the parameters the way .NET ASMX services expect.
        envelope.dotNet = true;       
        
        HttpTransportSE httpTransport = new HttpTransportSE("http://www.clickcounter.example/ws_allclickcounter.asmx");

        try {
             // The SOAP action is the namespace joined to the method name by a slash. A network or
             // XML parse failure ends the task with null.
             httpTransport.call("ns_allclickcounter/clickcount_bypackagename", envelope);
        } catch (IOException | XmlPullParserException exception) {
            return null;
        }
        try {
             // Reads the first property of the response; any cast or lookup failure is caught here
             // and the task still returns null.
             SoapObject response = (SoapObject)envelope.getResponse();
             String result = response.getProperty(0).toString();
             
        } catch (Exception exception) {
        }
        return null;
    }
}
