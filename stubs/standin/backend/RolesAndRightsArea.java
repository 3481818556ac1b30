// Stand-in for the roles and rights service of the user backend (part of BackendStandIn), beside
// RolesRightsArea (which answers the user's roles and the contract status): the change of the user's
// primary user contract status (e.g. ended: "revoked"), kept in the account's "contract", and the
// contract and its terms as PDF documents, written for the account (name, e-mail, contract, vehicles).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class RolesAndRightsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    RolesAndRightsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] document = call.match("GET", "/myaudi/rolesrights/v1/user/contract(/terms)?/pdf");
        if (document != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null && !account.has("contract")) {
                call.error(404, "AUDI-1001", "The user has no contract.");
            } else if (account != null) {
                JsonObject contract = account.getAsJsonObject("contract");
                StringBuilder vehicles = new StringBuilder("Vehicles:");
                for (JsonElement vin : account.getAsJsonArray("vehicles")) {
                    vehicles.append(' ').append(vin.getAsString());
                }
                call.reply(200, "application/pdf", pdf(
                        (document[0] == null ? "Primary user contract " : "Terms of the primary user contract ")
                                + contract.get("id").getAsString(),
                        account.get("name").getAsString() + " <" + account.get("email").getAsString() + ">",
                        "Status: " + contract.get("status").getAsString(), vehicles.toString()));
            }
            return true;
        }
        if (call.match("POST", "/myaudi/rolesrights/v1/user/contract/status") == null) {
            return false;
        }
        JsonObject account = standIn.authorizedAccount(call);
        if (account != null && !account.has("contract")) {
            call.error(404, "AUDI-1001", "The user has no contract.");
        } else if (account != null) {
            account.getAsJsonObject("contract").add("status", call.json().get("new_status"));
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "ok");
            call.reply(200, answer);
        }
        return true;
    }

    /** A one-page PDF document (A4, Helvetica) with the lines of text, as a PDF reader opens it. */
    private static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 770 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.UTF_8).length + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.toString().getBytes(StandardCharsets.UTF_8).length));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.toString().getBytes(StandardCharsets.UTF_8).length;
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }
}
