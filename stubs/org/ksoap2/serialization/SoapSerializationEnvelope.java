// Small replacement of the kSOAP2 library written for this project: writes the request into a
// SOAP 1.1 envelope and reads the answer back into nested SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** true: the request's children are written in the request's namespace (what .asmx services expect). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the answer element: a SoapObject, or its text when it has no children. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault)
            throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public void write(XmlSerializer out) throws IOException {
        out.startDocument("UTF-8", null);
        out.setPrefix("v", ENV);
        out.startTag(ENV, "Envelope");
        out.startTag(ENV, "Header").endTag(ENV, "Header");
        out.startTag(ENV, "Body");
        SoapObject request = (SoapObject) bodyOut;
        String ns = request.getNamespace();
        out.setPrefix(dotNet ? "" : "n0", ns);
        out.startTag(ns, request.getName());
        writeProperties(out, request, dotNet ? ns : "");
        out.endTag(ns, request.getName());
        out.endTag(ENV, "Body");
        out.endTag(ENV, "Envelope");
        out.endDocument();
    }

    private void writeProperties(XmlSerializer out, SoapObject object, String ns) throws IOException {
        for (PropertyInfo p : object.properties) {
            out.startTag(ns, p.getName());
            Object value = p.getValue();
            if (value instanceof SoapObject)
                writeProperties(out, (SoapObject) value, ns);
            else if (value != null)
                out.text(value.toString());
            out.endTag(ns, p.getName());
        }
    }

    public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
        bodyIn = null;
        int type;
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "Body".equals(in.getName()) && ENV.equals(in.getNamespace())) {
                if (in.nextTag() != XmlPullParser.START_TAG)
                    return;
                SoapObject element = (SoapObject) read(in, true);
                if ("Fault".equals(element.getName()))
                    bodyIn = new SoapFault(String.valueOf(element.getProperty("faultcode")),
                            String.valueOf(element.getProperty("faultstring")));
                else
                    bodyIn = element;
                return;
            }
        }
    }

    /** Reads the element at the parser: a SoapObject if it has children (or asObject), else its text. */
    private static Object read(XmlPullParser in, boolean asObject) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(in.getNamespace(), in.getName());
        StringBuilder text = new StringBuilder();
        while (true) {
            int type = in.next();
            if (type == XmlPullParser.START_TAG)
                object.addProperty(in.getName(), read(in, false));
            else if (type == XmlPullParser.TEXT)
                text.append(in.getText());
            else if (type == XmlPullParser.END_TAG)
                return asObject || object.getPropertyCount() > 0 ? object : text.toString();
            else if (type == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("unexpected end of document");
        }
    }
}
