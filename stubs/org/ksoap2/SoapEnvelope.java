// Small replacement of the kSOAP2 library written for this project: SOAP 1.1 only.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    /** The parsed answer: the body's first element (a SoapObject), or a SoapFault. */
    public Object bodyIn;
    /** The request written into the body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
