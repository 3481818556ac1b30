/*
 * Turns a tree of ResponseNode objects into response text, either JSON through org.json or XML
 * through an XmlSerializer. The XML path writes the same sc:data / hmi:dataUpdate wrapper as
 * XMLResponseWriter and then walks the tree recursively. A parent ArrayNode passes its itemName
 * down as a forced tag name, and a container named with the root marker adds no tags. An empty
 * root becomes a fixed NoData metadata block. Both paths dispatch on node type, and unknown types
 * are only logged.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.Xml;

import de.ixmevex.logger.L;

import java.io.IOException;
import java.io.StringWriter;
import java.text.Normalizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class ResponseRenderer {

    @NonNull
    private static final String NS_HMI = "http://remotehmi.example/CUSTOM";
    @NonNull
    private static final String NS_SCXML = "http://www.w3.org/2005/07/scxml";

    @NonNull
    private static final String TAG_DATA_UPDATE = "dataUpdate";
    @NonNull
    private static final String TAG_DATA = "data";
    @NonNull
    private static final String TAG_NAME = "name";

    @NonNull
    private static final String VALUE_RHMIDATA = "rhmidata";

    @NonNull
    private static final String PREFIX_HMI = "hmi";
    @NonNull
    private static final String PREFIX_SC = "sc";

    @NonNull
    public static String render(@NonNull ContainerNode rootNode, boolean renderAsJSON)
            throws IOException, JSONException {

        String response;
        // A JSONException can come only from the JSON path and an IOException only from the XML
        // path, but both are declared because the choice is made at run time.
        if (renderAsJSON) {
            response = renderJSON(rootNode);
        } else {
            response = renderXML(rootNode);
        }

        L.v("render(): Response: %s", response);
        return response;
    }

    @NonNull
    private static String renderJSON(@NonNull ContainerNode rootNode) throws JSONException {
        Object json = getNodeAsJSON(rootNode);

        // json is null only when the root container is neither an ArrayNode nor a DictionaryNode,
        // and then the result is an empty string.
        return json == null ? "" : json.toString();
    }

    @Nullable
    private static Object getNodeAsJSON(@NonNull ResponseNode node) throws JSONException {
        Object json = null;
        if (node instanceof ContainerNode) {
            if (node instanceof ArrayNode) {
                json = new JSONArray();

                // Child names are dropped here, so only child order survives in the array.
                for (ResponseNode childNode : ((ArrayNode) node).getChildNodes()) {
                    ((JSONArray) json).put(getNodeAsJSON(childNode));
                }
            } else if (node instanceof DictionaryNode) {
                json = new JSONObject();

                // Writing the same key again replaces the earlier value, so the last child with a
                // given name wins.
                for (ResponseNode childNode : ((DictionaryNode) node).getChildNodes()) {
                    ((JSONObject) json).put(childNode.getName(), getNodeAsJSON(childNode));
                }
            } else {
                L.v("getNodeAsJSON(): Unknown ContainerNode type: %s", node.getClass().getCanonicalName());
            }
        } else if (node instanceof ContentNode) {
            // Numbers, strings and booleans are put in as they are, so JSON keeps their types.
            json = ((ContentNode) node).getContent();

            if (json == null) {
                // JSONObject.NULL keeps the key as an explicit null, because putting a plain null
                // into a JSONObject would remove the key.
                json = JSONObject.NULL;
            }

        } else {
            L.v("getNodeAsJSON(): unknown ResponseNode type: %s", node.getClass().getCanonicalName());
        }

        return json;
    }

    @NonNull
    private static String renderXML(@NonNull ContainerNode rootNode) throws IOException {
        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();

        startXmlDataUpdate(stringWriter, xmlSerializer);

        // Only the root's own children are checked, so an empty nested container still produces
        // its empty tags.
        if (rootNode.getChildNodes().size() == 0) {
            // There are no children inside the root container node,
            // so an "empty metadata node" is emitted instead.
            xmlSerializer.startTag("", "metadata");
            {
                xmlSerializer.startTag("", "pageType");
                xmlSerializer.text("NoData");
                xmlSerializer.endTag("", "pageType");
            }
            xmlSerializer.endTag("", "metadata");
        } else {
            // Emit all child nodes
            emitNode(rootNode, xmlSerializer, null);
        }

        // These calls close the wrapper in the reverse order of startXmlDataUpdate.
        endXmlDataUpdate(xmlSerializer);

        xmlSerializer.flush();

        final String str = stringWriter.toString();
        // Same NFC composition as XMLResponseWriter, so both renderers produce identical text.
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }

    /**
     * The order is innermost first, dataUpdate and then data, as XmlPull end tags require.
     */
    private static void endXmlDataUpdate(@NonNull XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.endTag(NS_HMI, TAG_DATA_UPDATE);
        xmlSerializer.endTag(NS_SCXML, TAG_DATA);
        xmlSerializer.endDocument();
    }

    private static void startXmlDataUpdate(@NonNull StringWriter stringWriter,
                                           @NonNull XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.text("\n");
        xmlSerializer.setPrefix(PREFIX_HMI, NS_HMI);
        xmlSerializer.setPrefix(PREFIX_SC, NS_SCXML);

        xmlSerializer.startTag(NS_SCXML, TAG_DATA);

        xmlSerializer.attribute("", TAG_NAME, VALUE_RHMIDATA);

        // dataUpdate is left open for the node content that follows.
        xmlSerializer.startTag(NS_HMI, TAG_DATA_UPDATE);
    }

    private static void emitNode(@NonNull ResponseNode node, @NonNull XmlSerializer xmlSerializer,
                                 @Nullable String forcedName) throws IOException {
        // The forced name comes from a parent ArrayNode. For example, addDictionaryNode("d") on an
        // ArrayNode("items", "item") is written as an item element inside items.
        final String tagName = forcedName == null ? node.getName() : forcedName;

        if (node instanceof ContentNode) {
            xmlSerializer.startTag("", tagName);
            // Attributes have to be written right after startTag and before any text.
            emitAttributes(node, xmlSerializer);

            Object content = ((ContentNode) node).getContent();
            if (content != null) {
                // A null value gives an empty element, not the text null.
                xmlSerializer.text(String.valueOf(content));
            }

            xmlSerializer.endTag("", tagName);
        } else if (node instanceof ContainerNode) {
            // The check uses the resolved tag name, so an array item name equal to the marker
            // would also drop the tags.
            final boolean emitTags = !ContainerNode.ROOT_NODE_ID.equals(tagName);
            if (emitTags) {
                xmlSerializer.startTag("", tagName);
                emitAttributes(node, xmlSerializer);
            }

            // The item name applies only to direct children, so the children of a nested
            // dictionary keep their own names.
            final String itemName = (node instanceof ArrayNode) ? ((ArrayNode) node).getItemName() : null;
            for (ResponseNode child : ((ContainerNode) node).getChildNodes()) {
                emitNode(child, xmlSerializer, itemName);
            }

            if (emitTags) {
                xmlSerializer.endTag("", tagName);
            }
        } else {
            L.v("emitNode(): Unknown node type: %s", node.getClass().getCanonicalName());
        }
    }

    private static void emitAttributes(@NonNull ResponseNode node,
                                       @NonNull XmlSerializer xmlSerializer) throws IOException {
        for (Pair<String, String> attribute : node.getAttributes()) {
            xmlSerializer.attribute("", attribute.first, attribute.second);
        }
    }
}
