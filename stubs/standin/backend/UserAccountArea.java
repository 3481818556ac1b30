// Stand-in for the user management service of the user backend (part of BackendStandIn): the signed-in
// user deletes the account; it is taken out of the state, so its e-mail and password no longer log in
// and its tokens are no longer valid.
package standin.backend;

import com.google.gson.JsonObject;

final class UserAccountArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    UserAccountArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        if (call.match("DELETE", "/myaudi/user-management/v1/user/account") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null) {
                standIn.state().getAsJsonArray("accounts").remove(account);
                standIn.expireSessionsOf(account.get("email").getAsString());
                call.reply(200, null);
            }
            return true;
        }
        return false;
    }
}
