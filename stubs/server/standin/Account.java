// Stand-in for the resident's own account on the web services: LoginAPI.asmx's changes of phone (with the SMS code
// sent to the new number), e-mail, ID number and nickname, and Tool.asmx's check of an SMS code.
package standin;

import java.util.Map;

import static standin.StandInServer.reply;

class Account {
    private final StandInServer s;

    Account(StandInServer server) {
        s = server;
        s.route("/API/Tool.asmx/CheckValidateCode", p -> code(p) ? reply("1", "验证成功", "") : reply("0", "验证码错误", ""));
        s.route("/API/LoginAPI.asmx/UpdateTel", p -> {
            Map<String, String> r = s.resident("RID", p.get("rid")), other = s.resident("PhoneNumber", p.get("tel"));
            if (r == null || other != null && other != r) {
                return reply("0", r == null ? "用户不存在" : "该手机号码已被使用", "");
            }
            return code(p) ? set(r, "PhoneNumber", p.get("tel")) : reply("0", "验证码错误", "");
        });
        s.route("/API/LoginAPI.asmx/UpdateEmail", p -> set(s.resident("RID", p.get("rid")), "Email", p.get("email")));
        s.route("/API/LoginAPI.asmx/UpdateIdentity", p -> set(s.resident("RID", p.get("rid")), "IdentityNumber", p.get("identity")));
        s.route("/API/LoginAPI.asmx/updateName", p -> set(s.resident("RID", p.get("rid")), "Extension4", p.get("name")));
    }

    /** Whether the code is the one last sent to tel; a right code is used up. */
    private boolean code(Map<String, String> p) {
        String code = s.codes.get(p.get("tel"));
        return code != null && code.equals(p.get("code")) && s.codes.remove(p.get("tel")) != null;
    }

    private static Map<String, Object> set(Map<String, String> resident, String field, String value) {
        if (resident == null || value == null || value.isEmpty()) {
            return reply("0", resident == null ? "用户不存在" : "内容不能为空", "");
        }
        resident.put(field, value);
        return reply("1", "修改成功", "");
    }
}
