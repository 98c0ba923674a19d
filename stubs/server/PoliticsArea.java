package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in server: politics Q&A (component_politics askPolitics/net/NetServer) on three
 * bases: the core API (questions list /v2/app/widget/entry/index, cities, departments by mold,
 * program heads and their questions, rank page, media matrix), BASE_URL_GOVASK (department
 * categories and lists, asking, the user's own questions, one question, like and collect state)
 * and BASE_URL_Thinktank (think-tank themes and the theme page).
 * Data from data.json "politics": cities, dep_cates, departments (cateId 3 = reporters),
 * questions, programs, media_cates, media, themes. A question asked is kept first in "questions"
 * with its media (a secret one, privateStatus 1, is listed only among its asker's own, by
 * memberId); like and collect per user are CoreArea's
 * "politics_praises" (idStr:uid) and "politics_collects" (uid:idStr).
 */
public class PoliticsArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;
    /** The made-up key core's PoliticsAesUtils decodes question ids with. */
    private static final String ID_KEY = "REPLACE_WITH_32_CHAR_AES_KEY_000";
    private static final String DETAIL_PAGE = "/govask/h5/detail";

    private JsonObject data;
    private JsonObject politics;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        politics = data.getAsJsonObject("politics");
        StandInServer.Handler otherEntry = server.handler("GET", "/v2/app/widget/entry/index");
        server.route("GET", "/v2/app/widget/entry/index", r -> r.param("type", "").toLowerCase().startsWith("govask") || otherEntry == null ? questions(r) : otherEntry.handle(r));
        server.route("GET", "/v1/osps/app/govask/city", r -> StandInServer.ok(politics.get("cities")));
        server.route("GET", "/v1/osps/app/department", r -> StandInServer.ok(filter("departments", "mold", r.param("mold", ""))));
        server.route("POST", "/v1/osps/app/govask", r -> ask(r, r.param("title", ""), r.param("body", ""),
                r.param("departmentid", ""), r.param("cate_id", ""), r.param("isprivate", "0"), r.param("type", ""), r.param("gallery", "")));
        server.route("GET", "/v1/osps/app/govask/history/info", this::program);
        server.route("GET", "/v1/osps/app/govask/history/info/govask", this::programQuestions);
        server.route("GET", "/wenzheng/wzds", r -> StandInServer.ok(rank()));
        server.route("GET", "/v1/osps/app/govask/rank/page", r -> rankPage());
        server.route("GET", "/v1/osps/app/matrix/cate", r -> StandInServer.ok(politics.get("media_cates")));
        server.route("GET", "/v1/osps/app/matrix", this::media);
        server.route("GET", "/govask/api_dep_cate/get_dep_cate_list", r -> StandInServer.ok(politics.get("dep_cates")));
        server.route("GET", "/govask/api_dep/get_dep_list", r -> StandInServer.ok(filter("departments", "cateId", r.param("cateId", ""))));
        server.route("POST", "/govask/api_answer/insert_answer", r -> {
            JsonObject b = r.json();
            return ask(r, str(b, "title"), str(b, "body"), str(b, "departmentId"), str(b, "cateId"), str(b, "privateStatus"), str(b, "type"), str(b, "gallery"));
        });
        server.route("GET", "/govask/api_answer/get_my_answer_list", this::mine);
        server.route("GET", "/govask/api_answer/get_like_collect_status", this::state);
        server.route("GET", "/govask/api_answer/get_answer_by_id", r -> {
            JsonObject q = byIdStr(r.param("idStr", ""));
            return q == null ? StandInServer.envelope(0, "问题不存在", JsonNull.INSTANCE) : StandInServer.ok(item(q));
        });
        server.route("GET", DETAIL_PAGE, r -> detailPage(byIdStr(r.param("idStr", ""))));
        server.route("GET", "/thinktank/api/theme/themeFind", this::themes);
        server.route("GET", "/thinktank/api/", r -> themePage());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonArray filter(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : politics.getAsJsonArray(key)) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject infos(JsonArray items, int page, int size) {
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, page, size));
        body.addProperty("page", page);
        body.addProperty("total", items.size());
        return StandInServer.ok(body);
    }

    /** The id of the cq-token's user, or null. */
    private String userId(StandInServer.Request r) {
        String token = r.header("cq-token");
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (token != null && token.equals(str(u.getAsJsonObject(), "token"))) {
                return str(u.getAsJsonObject(), "id");
            }
        }
        return null;
    }

    private JsonObject map(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    private static String idStr(String id) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ID_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(id.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject byIdStr(String idStr) {
        for (JsonElement e : politics.getAsJsonArray("questions")) {
            if (idStr(str(e.getAsJsonObject(), "id")).equals(idStr.replace(' ', '+'))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int praises(String idStr) {
        int n = 0;
        for (String k : map("politics_praises").keySet()) {
            n += k.startsWith(idStr + ":") ? 1 : 0;
        }
        return n;
    }

    /** A stored question as the list widget and the detail read it. */
    private JsonObject item(JsonObject q) {
        JsonObject item = q.deepCopy();
        String idStr = idStr(str(q, "id"));
        item.addProperty("type", "widget_govask");
        item.addProperty("idStr", idStr);
        item.addProperty("orgId", "100");
        item.addProperty("orgStr", "100");
        item.addProperty("likenum", String.valueOf(Integer.parseInt(str(q, "likenum")) + praises(idStr)));
        item.addProperty("html", StandInServer.BASE + DETAIL_PAGE);
        JsonObject share = new JsonObject();
        share.addProperty("title", str(q, "title"));
        share.addProperty("desc", str(q, "body"));
        share.addProperty("image", StandInServer.BASE + "/static/logo.png");
        share.addProperty("url", StandInServer.BASE + DETAIL_PAGE + "?idStr=" + idStr);
        item.add("share", share);
        return item;
    }

    /**
     * Questions by keyword, department (askType 2 + subcateid; askType 3: its answered ones) and
     * category, newest first.
     */
    private Object questions(StandInServer.Request r) {
        String type = r.param("type", "");
        JsonArray matched = new JsonArray();
        if (type.equals("GovAskNew") || type.equals("govAsk")) {
            String keyword = r.param("keyword", "");
            String askType = r.param("askType", "");
            String department = "2".equals(askType) || "3".equals(askType) ? r.param("subcateid", "") : "";
            String cateid = r.param("cateid", "");
            synchronized (data) {
                for (JsonElement e : politics.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    if ("1".equals(str(q, "privateStatus"))
                            || !keyword.isEmpty() && !(str(q, "title") + str(q, "body")).contains(keyword)
                            || !department.isEmpty() && !department.equals(str(q, "departmentId"))
                            || "3".equals(askType) && q.get("replyNum").getAsInt() == 0
                            || !cateid.isEmpty() && !cateid.equals(str(q, "cateid"))) {
                        continue;
                    }
                    matched.add(item(q));
                }
            }
        }
        return infos(matched, r.intParam("page", 1), PAGE_SIZE);
    }

    /**
     * Stores a question of the signed-in user (politicsType 1 suggestion ... 6 other) with the
     * media the form uploaded (gallery, JSON); answered {code, errmsg} as the form reads it.
     */
    private Object ask(StandInServer.Request r, String title, String body, String department, String cateId,
                       String privateStatus, String politicsType, String gallery) {
        String uid = userId(r);
        if (uid == null) {
            return StandInServer.envelope(0, "请先登录", JsonNull.INSTANCE);
        }
        JsonObject answer = new JsonObject();
        if (title.trim().isEmpty() || body.trim().isEmpty()) {
            answer.addProperty("code", 0);
            answer.addProperty("errmsg", title.trim().isEmpty() ? "请输入标题" : "请输入内容");
            return answer;
        }
        synchronized (data) {
            JsonArray questions = politics.getAsJsonArray("questions");
            JsonObject q = new JsonObject();
            q.addProperty("id", String.valueOf(6000 + questions.size()));
            q.addProperty("cateid", cateId);
            q.addProperty("departmentId", department);
            q.addProperty("privateStatus", privateStatus.isEmpty() ? "0" : privateStatus);
            q.addProperty("title", title);
            q.addProperty("body", body);
            q.addProperty("politicsType", politicsType);
            q.addProperty("memberId", uid);
            for (JsonElement u : data.getAsJsonArray("users")) {
                if (uid.equals(str(u.getAsJsonObject(), "id"))) {
                    q.addProperty("nickName", str(u.getAsJsonObject(), "nickname"));
                    q.addProperty("avatar", str(u.getAsJsonObject(), "avatar"));
                }
            }
            q.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            q.addProperty("likenum", "0");
            q.addProperty("nearlyNum", "0");
            q.addProperty("badNum", "0");
            q.addProperty("replyNum", 0);
            q.add("gallery", gallery.isEmpty() ? new JsonArray() : JsonParser.parseString(gallery));
            q.add("replies", new JsonArray());
            JsonArray newest = new JsonArray();
            newest.add(q);
            newest.addAll(questions);
            politics.add("questions", newest);
        }
        answer.addProperty("code", 1);
        answer.addProperty("errmsg", "");
        return answer;
    }

    /** The signed-in user's questions (secret ones too), newest first, as 我的问政 reads them. */
    private Object mine(StandInServer.Request r) {
        String uid = userId(r);
        if (uid == null) {
            return StandInServer.envelope(0, "请先登录", JsonNull.INSTANCE);
        }
        JsonArray matched = new JsonArray();
        synchronized (data) {
            for (JsonElement e : politics.getAsJsonArray("questions")) {
                if (uid.equals(str(e.getAsJsonObject(), "memberId"))) {
                    matched.add(item(e.getAsJsonObject()));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", StandInServer.page(matched, r.intParam("pageNum", 1), PAGE_SIZE));
        return StandInServer.ok(body);
    }

    private Object state(StandInServer.Request r) {
        String idStr = r.param("answerIdStr", "").replace(' ', '+');
        String uid = userId(r);
        JsonObject bean = new JsonObject();
        synchronized (data) {
            JsonObject q = byIdStr(idStr);
            bean.addProperty("praiseNum", (q == null ? 0 : Integer.parseInt(str(q, "likenum"))) + praises(idStr));
            bean.addProperty("praise", uid != null && map("politics_praises").has(idStr + ":" + uid) ? 1 : 0);
            bean.addProperty("collect", uid != null && map("politics_collects").has(uid + ":" + idStr) ? 1 : 0);
        }
        return StandInServer.ok(bean);
    }

    private JsonObject programById(String id) {
        for (JsonElement e : politics.getAsJsonArray("programs")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object program(StandInServer.Request r) {
        JsonObject p = programById(r.param("id", ""));
        if (p == null) {
            return StandInServer.envelope(0, "节目不存在", JsonNull.INSTANCE);
        }
        JsonObject head = p.deepCopy();
        head.remove("questions");
        return StandInServer.ok(head);
    }

    private Object programQuestions(StandInServer.Request r) {
        JsonObject p = programById(r.param("id", ""));
        JsonArray matched = new JsonArray();
        if (p != null) {
            for (JsonElement id : p.getAsJsonArray("questions")) {
                for (JsonElement e : politics.getAsJsonArray("questions")) {
                    if (id.getAsString().equals(str(e.getAsJsonObject(), "id"))) {
                        matched.add(item(e.getAsJsonObject()));
                    }
                }
            }
        }
        return infos(matched, r.intParam("page", 1), r.intParam("size", PAGE_SIZE));
    }

    /** Departments with their share of answered questions (in percent), best first. */
    private JsonArray rank() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement d : filter("departments", "mold", "1")) {
            int asked = 0;
            int replied = 0;
            for (JsonElement e : politics.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (str(d.getAsJsonObject(), "id").equals(str(q, "departmentId"))) {
                    asked++;
                    replied += q.get("replyNum").getAsInt() > 0 ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("catid", str(d.getAsJsonObject(), "id"));
            row.addProperty("catname", str(d.getAsJsonObject(), "department"));
            row.addProperty("replyRate", asked == 0 ? 0 : replied * 100 / asked);
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("replyRate").getAsInt() - a.get("replyRate").getAsInt());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private String rankPage() {
        StringBuilder list = new StringBuilder();
        synchronized (data) {
            for (JsonElement e : rank()) {
                list.append("<li>").append(str(e.getAsJsonObject(), "catname")).append(" 回复率 ")
                        .append(str(e.getAsJsonObject(), "replyRate")).append("%</li>");
            }
        }
        return page("担当作为排行榜", "<ol>" + list + "</ol>");
    }

    private String detailPage(JsonObject q) {
        if (q == null) {
            return page("问政", "<p>问题不存在</p>");
        }
        StringBuilder media = new StringBuilder();
        for (JsonElement e : q.getAsJsonArray("gallery")) {
            String type = str(e.getAsJsonObject(), "type");
            media.append("Photo".equals(type) ? "<img width=\"100%\" src=\"" : "Video".equals(type) ? "<video controls src=\"" : "<audio controls src=\"")
                    .append(str(e.getAsJsonObject(), "url")).append("\">");
        }
        StringBuilder replies = new StringBuilder();
        for (JsonElement e : q.getAsJsonArray("replies")) {
            replies.append("<p><b>").append(str(e.getAsJsonObject(), "department")).append("</b>：")
                    .append(str(e.getAsJsonObject(), "reply")).append("</p>");
        }
        return page(str(q, "title"), "<p>" + str(q, "nickName") + " " + str(q, "createTime") + "</p><p>"
                + str(q, "body") + "</p>" + media + replies);
    }

    private Object media(StandInServer.Request r) {
        JsonArray matched = filter("media", "cateid", r.param("cateid", ""));
        return infos(matched, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE));
    }

    /** Themes of a circle, paged by pageNum/pageSize, in {result: {list}} as PoliticsZhikuViewModel reads. */
    private Object themes(StandInServer.Request r) {
        JsonArray matched = filter("themes", "circleId", r.param("circleId", ""));
        JsonObject result = new JsonObject();
        result.add("list", StandInServer.page(matched, r.intParam("pageNum", 1), r.intParam("pageSize", PAGE_SIZE)));
        result.addProperty("total", matched.size());
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("msg", "ok");
        body.add("result", result);
        return body;
    }

    /** The think-tank page: shows the theme named by the themeId of its #/?themeId= fragment. */
    private String themePage() {
        return page("智库", "<h2 id=\"name\"></h2><p id=\"desc\"></p><script>var themes=" + politics.get("themes")
                + ";var m=/themeId=(\\d+)/.exec(location.hash);themes.forEach(function(t){if(m&&t.themeId==m[1]){"
                + "document.getElementById('name').textContent=t.themeName;"
                + "document.getElementById('desc').textContent=t.themeDescribe;}});</script>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
