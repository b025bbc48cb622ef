package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The CMS stand-in's routes, one for each request method of the app's CTMediaCloudRequest that a job uses.
 */
class Routes {

    static void register(CmsServer cms) {
        cms.route("stat/appstart", params -> null);
        // a content's like, share, comment or read (type), counted (the article page's praise)
        cms.route("stat/content", params -> cms.add("content_stats", new JSONObject(new HashMap<>(params))));
        // the app's behaviour log (EventTracker): the records of one post, joined by $drabetro$, each kept as an event
        cms.route("log", params -> {
            for (String record : params.getOrDefault("content", "").split("\\$drabetro\\$")) {
                cms.add("events", JSON.parseObject(record));
            }
            return null;
        });

        // the site's first-level menus with their submenus (HomeAppFiveActivity), and a menu's news page by page
        // (with the latest version of the app, which the home offers to update to)
        cms.route("menu/list", params -> {
            JSONArray menus = new JSONArray();
            for (Object menu : cms.table("menus")) {
                if (matches((JSONObject) menu, "siteid", params.get("siteid"))) {
                    menus.add(menu);
                }
            }
            JSONObject reply = reply("menu", menus);
            reply.put("update", cms.table("app_update").isEmpty() ? null : cms.table("app_update").get(0));
            return reply;
        });
        // (or, B5, a content list's news: ContentListFragment names the list as contentid, its news carry it as listid)
        cms.route("news/list", params -> {
            JSONArray news = new JSONArray();
            for (Object item : cms.table("news")) {
                if (String.valueOf(((JSONObject) item).get("menuid")).equals(params.get("menuid"))
                        || String.valueOf(((JSONObject) item).get("listid")).equals(params.get("contentid"))) {
                    news.add(0, item);
                }
            }
            // below them the modules the editor placed on the menu (seed/modules.json), in their order; an account's
            // module (listcjhnews, the account as contentid) with whether the member follows it
            for (Object record : cms.table("modules")) {
                JSONObject module = new JSONObject(new HashMap<>((JSONObject) record));
                if (String.valueOf(module.get("menuid")).equals(params.get("menuid"))) {
                    if ("listcjhnews".equals(module.getString("appstyle"))) {
                        module.put("is_subscribed", subscribed(cms, params.get("memberid"), module.getString("contentid")) ? 1 : 0);
                    }
                    news.add(module);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("lists", CmsServer.slice(news, params));
            reply.put("nextpage", CmsServer.hasNext(news, params));
            // the member's own menu (individualization, IndividualizationFragment): its services above the news, and the
            // editor's picks of media accounts below, with whether the member follows each
            JSONObject own = cms.find("individuation", "menuid", params.get("menuid"));
            if (own != null) {
                reply.put("service", own.get("service"));
                JSONArray media = new JSONArray();
                for (Object record : cms.table("oa_accounts")) {
                    JSONObject account = new JSONObject(new HashMap<>((JSONObject) record));
                    if (account.getIntValue("ischoice") == 1) {
                        account.put("issubscribed", subscribed(cms, params.get("memberid"), account.getString("accountId")) ? 1 : 0);
                        media.add(account);
                    }
                }
                reply.put("ctmedia", media);
            }
            return reply;
        });

        // the site's start configuration (SplashActivity: launch ads, login logo, domain, app keys), its ads' media at the
        // stand-in's address; a poster (ad) counted as shown or opened
        cms.route("app/start", params -> {
            JSONObject start = cms.require("站点不存在", "start_configs", "siteid", params.get("siteid"));
            JSONObject reply = JSON.parseObject(start.toJSONString());
            for (Object ad : reply.getJSONObject("launch").getJSONArray("poster")) {
                ((JSONObject) ad).put("image", CmsServer.fileUrl(((JSONObject) ad).getString("image")));
            }
            return reply;
        });
        cms.route("stat/poster", params -> cms.add("poster_stats", new JSONObject(new HashMap<>(params))));

        // the area sites the app can switch to (ChangeAreasActivity)
        cms.route("site/list", params -> reply("info", cms.table("sites")));

        // B2 the news found by a keyword (NewsWithKeyWordActivity), newest first
        cms.route("news/locallist", params -> {
            JSONArray news = new JSONArray();
            String keyword = params.getOrDefault("keyword", "");
            for (Object item : cms.table("news")) {
                if (((JSONObject) item).getString("title").contains(keyword)) {
                    news.add(0, item);
                }
            }
            return page("lists", news, params);
        });

        // a picture set's pictures, with the other picture sets of the news as its recommendations (DetailPicItemActivity)
        cms.route("content/gallery", params -> {
            JSONObject gallery = cms.require("图集不存在", "galleries", "contentid", params.get("contentid"));
            JSONArray commends = new JSONArray();
            for (Object item : cms.table("news")) {
                JSONObject news = (JSONObject) item;
                if (news.getIntValue("appid") == 2 && !news.getString("contentid").equals(params.get("contentid"))) {
                    commends.add(0, news);
                }
            }
            JSONObject reply = new JSONObject(new HashMap<>(gallery));
            reply.put("commends", commends);
            return reply;
        });

        // an item known only by its contentid (a push, a deep link, a splash ad, a module's item, the share poster:
        // NavBridge.shareNews): its news record, a video's (appid 4) by content/video, any other by content/article
        // (ContentLoader.loadNewsContent), which also finds a Changjiang-hao content (PlatformNewsDetailActivity)
        cms.route("content/article", params -> content(cms, params.get("contentid"), false));
        cms.route("content/video", params -> content(cms, params.get("contentid"), true));

        // an article's comments, newest first (CommentFloorListFourActivity), each with its replies under it (oldest
        // first), and posting one or a reply (ReplyCommentActivity) as the member who writes it (refused, naming them, if it
        // holds a sensitive word)
        cms.route("comment/list", params -> {
            JSONArray comments = new JSONArray();
            for (Object record : cms.table("comments")) {
                JSONObject comment = (JSONObject) record;
                if (listed(comment, params.get("contentid"))) {
                    JSONObject shown = new JSONObject(new HashMap<>(comment));
                    JSONArray replies = new JSONArray();
                    for (Object other : cms.table("comments")) {
                        if (((JSONObject) other).getLongValue("reply_id") != 0 && !((JSONObject) other).getBooleanValue("deleted")
                                && rootComment(cms, (JSONObject) other) == comment) {
                            replies.add(other);
                        }
                    }
                    shown.put("comments", replies);
                    comments.add(0, shown);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("topic_id", Long.parseLong(params.get("contentid")));
            reply.put("cmt_sum", comments.size());
            reply.put("comments", CmsServer.slice(comments, params));
            return reply;
        });
        cms.route("comment/add", params -> {
            JSONObject member = cms.require("请先登录", "members", "memberid", member(params));
            refuseSensitive(cms, params.get("content"));
            JSONObject comment = new JSONObject();
            comment.put("contentid", params.get("contentid"));
            comment.put("content", params.get("content"));
            comment.put("reply_id", Long.parseLong(params.getOrDefault("replyid", "0")));
            comment.put("create_time", System.currentTimeMillis() / 1000);
            comment.put("passport", passport(member));
            JSONObject replied = cms.find("comments", "comment_id", String.valueOf(comment.getLongValue("reply_id")));
            if (replied != null) {
                comment.put("replyed_passport", new JSONObject(new HashMap<>(replied.getJSONObject("passport"))));
            }
            cms.add("comments", comment);
            comment.put("comment_id", comment.getLongValue("id"));
            return comment;
        });
        // a like of a comment, a member's counted once (a guest's is kept to once by the device); a member's report
        // of one (kept for review); the member deleting their own (no longer listed)
        cms.route("comment/support", params -> {
            JSONObject comment = comment(cms, params);
            String memberId = params.get("memberid");
            if (memberId != null && !memberId.isEmpty()) {
                JSONObject like = new JSONObject();
                like.put("memberid", memberId);
                like.put("comment_id", comment.getLongValue("comment_id"));
                if (cms.find("comment_likes", "memberid", memberId, "comment_id", like.getString("comment_id")) != null) {
                    throw new CmsServer.Refusal("您已经赞过了");
                }
                cms.add("comment_likes", like);
            }
            comment.put("support_count", comment.getIntValue("support_count") + 1);
            return "ok";
        });
        cms.route("comment/report", params -> {
            JSONObject report = new JSONObject();
            report.put("memberid", member(params));
            report.put("comment_id", comment(cms, params).getLongValue("comment_id"));
            cms.add("comment_reports", report);
            return "ok";
        });
        cms.route("comment/delete", params -> {
            JSONObject comment = comment(cms, params);
            if (!member(params).equals(comment.getJSONObject("passport").getString("user_id"))) {
                throw new CmsServer.Refusal("只能删除自己的评论");
            }
            comment.put("deleted", true);
            return "ok";
        });

        // sign-in with account and password (LoginCloudActivity): the member's record, without its password
        cms.route("member/login", params -> {
            JSONObject member = cms.find("members", "account", params.get("account"));
            if (member == null || !member.getString("password").equals(params.get("password"))) {
                throw new CmsServer.Refusal("账号或密码错误");
            }
            return signedIn(member);
        });
        // signing out (the web page's logout), recorded
        cms.route("member/logout", params -> {
            JSONObject logout = new JSONObject();
            logout.put("memberid", member(params));
            logout.put("time", System.currentTimeMillis() / 1000);
            cms.add("logouts", logout);
            return new JSONObject();
        });
        // sign-in with a WeChat, QQ or Weibo account (OneKeyUIConfig): the member the account (platform, openid) is
        // bound to, else "unbound" (the app asks for a mobile number to bind)
        cms.route("member/sociallogin", params -> {
            JSONObject reply = new JSONObject();
            for (Object record : cms.table("social_accounts")) {
                JSONObject account = (JSONObject) record;
                if (account.getString("platform").equals(params.get("platform")) && account.getString("openid").equals(params.get("openid"))) {
                    reply.put("message", "success");
                    reply.put("info", signedIn(cms.find("members", "memberid", account.getString("memberid"))));
                    return reply;
                }
            }
            reply.put("message", "unbound");
            return reply;
        });

        // C8 the work units a member can join, the member's own one checked (SelectUnitActivity); joining one
        cms.route("member/unit", params -> {
            JSONObject joined = cms.find("member_units", "memberid", member(params));
            JSONArray list = new JSONArray();
            for (Object record : cms.table("units")) {
                JSONObject unit = new JSONObject(new HashMap<>((JSONObject) record));
                unit.put("check", joined != null && joined.getString("unitid").equals(unit.getString("id")));
                list.add(unit);
            }
            return reply("list", list);
        });
        cms.route("member/unitjoin", params -> {
            String memberId = member(params);
            cms.require("单位不存在", "units", "id", params.get("unitid"));
            JSONObject joined = cms.find("member_units", "memberid", memberId);
            if (joined == null) {
                joined = new JSONObject();
                joined.put("memberid", memberId);
                cms.add("member_units", joined);
            }
            joined.put("unitid", params.get("unitid"));
            return "ok";
        });

        // C6 level and tasks (MyGradeActivity, TaskCenterActivity)
        cms.route("level/setting", params -> cms.table("level_setting"));
        cms.route("level/mine", params -> {
            JSONObject level = cms.find("level", "memberid", member(params));
            if (level == null) {
                return null;
            }
            JSONObject reply = new JSONObject(new HashMap<>(level));
            reply.remove("memberid");
            reply.put("list", cms.table("grades"));
            return reply;
        });
        // a task's progress and done state are the member's earnings it counts (taskEarnings)
        cms.route("task/list", params -> {
            String memberId = member(params);
            JSONArray list = new JSONArray();
            for (Object record : cms.table("tasks")) {
                JSONObject task = new JSONObject(new HashMap<>((JSONObject) record));
                if (String.valueOf(task.get("type")).equals(params.get("type"))) {
                    task.put("finish_count", Math.min(taskEarnings(cms, memberId, task), task.getIntValue("count")));
                    task.put("status", task.getIntValue("finish_count") == task.getIntValue("count"));
                    list.add(task);
                }
            }
            return reply("list", list);
        });

        // G3 same-city accounts: the city picker (NewJcwCitySelectActivity)
        cms.route("cjh/cities", params -> {
            String parentId = params.get("parentid");
            JSONObject parent = cms.find("cities", "id", parentId);
            JSONObject reply = new JSONObject();
            reply.put("id", Integer.parseInt(parentId));
            reply.put("name", parent == null ? "" : parent.getString("name"));
            reply.put("level", parent == null ? 1 : parent.getIntValue("level"));
            JSONArray list = new JSONArray();
            for (Object city : cms.table("cities")) {
                if (String.valueOf(((JSONObject) city).get("parentid")).equals(parentId)) {
                    list.add(city);
                }
            }
            reply.put("list", list);
            return reply;
        });

        // G3 same-city accounts (JcwSameCityAcitivity): the accounts of the named city (level 2) or district (level 3),
        // the city found by its name in the cities table, with whether the member follows each
        cms.route("cjh/samecity", params -> {
            JSONObject city = null;
            for (Object record : cms.table("cities")) {
                JSONObject candidate = (JSONObject) record;
                if (candidate.getString("name").equals(params.get("cityname")) && matches(candidate, "level", params.get("level"))) {
                    city = candidate;
                }
            }
            JSONArray accounts = new JSONArray();
            for (Object record : cms.table("oa_accounts")) {
                JSONObject account = new JSONObject(new HashMap<>((JSONObject) record));
                JSONObject area = cms.find("cities", "id", account.getString("areaid"));
                if (city != null && area != null && (city.get("id").equals(area.get("id")) || city.get("id").equals(area.get("parentid")))) {
                    account.put("issubscribed", subscribed(cms, params.get("memberid"), account.getString("accountId")) ? 1 : 0);
                    accounts.add(account);
                }
            }
            return page("data", accounts, params);
        });

        // B4 a special topic (CjyNewsSpecialFragment and its kin): its header and tags, each tag's news page by page
        cms.route("special/list", params -> {
            JSONObject special = cms.require("专题不存在", "specials", "contentid", params.get("contentid"));
            JSONObject reply = new JSONObject(new HashMap<>(special));
            JSONArray tags = new JSONArray();
            for (Object record : special.getJSONArray("list")) {
                JSONObject tag = new JSONObject(new HashMap<>((JSONObject) record));
                tag.put("lists", CmsServer.slice(tag.getJSONArray("lists"), params));
                tags.add(tag);
            }
            reply.put("list", tags);
            return reply;
        });

        // a file the app uploads (uploadFile, uploadRongJunFile: H2 the veteran certification's photos): numbered, kept
        // with its own name and type, its address made of both
        cms.route("upload", params -> {
            JSONObject file = new JSONObject();
            file.put("name", params.get("file"));
            file.put("type", params.get("file.type"));
            file.put("url", "upload/" + (cms.table("uploads").size() + 1) + "/" + params.get("file"));
            cms.add("uploads", file);
            return reply("common", file);
        });
        // a video or audio file uploaded in chunks (ChunkedUploadTask): its upload id (unique), then each chunk stored
        // at its offset; the last one gives the file with its address and vid
        cms.route("upload/unique", params -> {
            JSONObject upload = new JSONObject(new HashMap<>(params));
            upload.put("unique", "vms" + (cms.table("upload_sessions").size() + 1));
            return reply("unique", cms.add("upload_sessions", upload).getString("unique"));
        });
        cms.route("upload/chunk", params -> {
            JSONObject upload = cms.require("上传不存在", "upload_sessions", "unique", params.get("unique"));
            JSONObject chunk = new JSONObject(new HashMap<>(params));
            cms.add("upload_chunks", chunk);
            if (Long.parseLong(params.get("offset")) + Long.parseLong(params.get("file.size")) < Long.parseLong(params.get("filesize"))) {
                return new JSONObject();
            }
            JSONObject file = new JSONObject();
            file.put("vid", upload.getString("unique"));
            file.put("url", "upload/" + upload.getString("unique") + "." + params.get("suffix"));
            cms.add("uploads", file);
            return reply("common", file);
        });

        // the state of an uploaded file (a web page asks it through the JS bridge's transStatusQuery)
        cms.route("upload/query", params -> {
            JSONObject file = cms.require("文件不存在", "uploads", "id", params.get("id"));
            return reply("state", "complete");
        });

        // Changjianghao accounts of an area, the editor's picks (type 1) or by keyword, with whether the member follows each; following one
        cms.route("cjh/list", params -> {
            JSONArray accounts = new JSONArray();
            for (Object record : cms.table("oa_accounts")) {
                JSONObject account = new JSONObject(new HashMap<>((JSONObject) record));
                if (!("1".equals(params.get("type")) && account.getIntValue("ischoice") != 1) && matches(account, "areaid", params.get("areaid"))
                        && account.getString("accountName").contains(params.getOrDefault("keyword", ""))) {
                    account.put("issubscribed", subscribed(cms, params.get("memberid"), account.getString("accountId")) ? 1 : 0);
                    accounts.add(account);
                }
            }
            return page("data", accounts, params);
        });
        cms.route("oa/subscribe", params -> {
            String memberId = member(params);
            cms.require("该长江号不存在", "oa_accounts", "accountId", params.get("accountid"));
            follow(cms, memberId, params.get("accountid"));
            return new JSONObject();
        });

        // Changjiang-hao home (PublicPlatformFragment): recommended accounts and the accounts' contents page by page, and its slides
        cms.route("cjh/home", params -> {
            JSONObject list = new JSONObject();
            list.put("data", cms.page("cjh_contents", params));
            list.put("nextpage", CmsServer.hasNext(cms.table("cjh_contents"), params));
            JSONObject reply = new JSONObject();
            reply.put("recommend", cms.table("oa_accounts"));
            reply.put("list", list);
            // the categories of accounts (the tab's grid and HotCategroyActivity's), each an area
            reply.put("category", cms.table("cjh_categories"));
            return reply;
        });
        cms.route("cjh/slide", params -> reply("lists", cms.table("cjh_slides")));

        // Changjiang-hao popularity ranking (HotRankListActivity): accounts by votes, with whether the member (sent as
        // platformid) follows each (issub) and has liked it in its cycle (had_hot); a member's like adds 2 votes once
        // a cycle and follows the account (点赞需要先订阅), a share is recorded
        cms.route("cjh/hotlist", params -> {
            String memberId = params.getOrDefault("platformid", "");
            JSONArray list = new JSONArray();
            for (Object record : cms.table("cjh_hot")) {
                JSONObject account = new JSONObject(new HashMap<>((JSONObject) record));
                account.put("issub", subscribed(cms, memberId, account.getString("accountid")) ? "1" : "0");
                account.put("had_hot", cms.find("cjh_likes", "memberid", memberId, "hotid", account.getString("hotid"), "cycid", account.getString("cycid")) != null ? "1" : "0");
                list.add(account);
            }
            list.sort((a, b) -> ((JSONObject) b).getIntValue("hotnum") - ((JSONObject) a).getIntValue("hotnum"));
            return reply("list", list);
        });
        cms.route("cjh/rank", params -> {
            JSONObject account = cms.require("该长江号不在排行榜中", "cjh_hot", "hotid", params.get("platformid"));
            String memberId = member(params);
            if (cms.find("cjh_likes", "memberid", memberId, "hotid", account.getString("hotid"), "cycid", params.get("status")) == null) {
                JSONObject like = new JSONObject();
                like.put("memberid", memberId);
                like.put("hotid", account.getString("hotid"));
                like.put("cycid", params.get("status"));
                cms.add("cjh_likes", like);
                account.put("hotnum", account.getIntValue("hotnum") + 2);
            }
            follow(cms, memberId, account.getString("accountid"));
            return new JSONObject();
        });
        cms.route("cjh/share", params -> {
            JSONObject share = new JSONObject();
            share.put("memberid", member(params));
            share.put("hotid", params.get("platformid"));
            share.put("accountid", params.get("accountid"));
            cms.add("cjh_shares", share);
            return new JSONObject();
        });

        // political accounts' information by content type (PoaInfoListFragment) and found by keyword (PoaInfoListFragment2)
        cms.route("poa/info/list", params -> poaInfos(cms, params));
        cms.route("poa/search/info", params -> reply("information", poaInfos(cms, params)));

        // 政务号 (POA): the accounts' consults (politics_type 2, with the consults), all or one account's
        // (PoaConsultListFragment, PoaAccountConsultFragment: with the site's question areas, of the one picked by its id
        // as category), the member's answered or not (AnsweredConsultFragment, UnansweredConsultFragment), the member's
        // to one account (MyPoaConsultFragment, MyPoaConsultListFragment); a
        // consult's detail as its rows (POAConsultDetailActivity: the question, each reply and its rating, the asker's
        // own rating row when memberid is the asker); the submit wizard (ConsultEditTabActivity for a POA: the accounts
        // of an area as its departments, by their cid); an account's Q&A (MyAnswerFragment, status 1 answered, 2 not);
        // an information's article as its summary (POANewsDetailActivity)
        cms.route("poa/consult/list", params -> {
            JSONArray areas = questionAreas(cms, params).getJSONArray("lists");
            JSONObject picked = null;
            for (Object area : areas) {
                if (((JSONObject) area).getString("id").equals(params.get("category"))) {
                    picked = (JSONObject) area;
                }
            }
            List<Object> consults = new ArrayList<>();
            for (Object consult : poaConsults(cms, params.get("accountid"), null, null)) {
                if (picked == null || within(cms, ((JSONObject) consult).getString("areaid"), picked.getString("areaid"))) {
                    consults.add(consult);
                }
            }
            JSONObject reply = page("data", consults, params);
            reply.put("showtype", areas);
            return reply;
        });
        cms.route("poa/consult/mine", params -> page("data", poaConsults(cms, null, member(params), params.get("answered")), params));
        cms.route("poa/consult/account", params -> page("data", poaConsults(cms, params.get("accountid"), member(params), params.get("answered")), params));
        cms.route("poa/consult/detail", params -> {
            JSONObject consult = consult(cms, params.get("contentid"));
            JSONObject asker = cms.find("members", "memberid", consult.getString("memberid"));
            JSONObject account = cms.find("poa_accounts", "account_id", consult.getString("accountid"));
            JSONObject question = new JSONObject();
            question.put("contentid", consult.getString("contentid"));
            question.put("title", consult.getString("title"));
            question.put("content", consult.getString("content"));
            question.put("nickname", asker == null ? "网友" : asker.getString("nickname"));
            question.put("account_name", consult.getString("source"));
            question.put("account_id", consult.getString("accountid"));
            question.put("published", consult.getString("published"));
            question.put("thumbs", attachmentUrls(cms, consult));
            question.put("status", consult.getIntValue("status"));
            JSONArray rows = new JSONArray();
            rows.add(reply("question", question));
            boolean mine = consult.getString("memberid") != null && consult.getString("memberid").equals(params.get("memberid"));
            for (JSONObject record : consultReplies(cms, consult.getString("contentid"))) {
                JSONObject group = reply("groupid", record.getIntValue("accountid"));
                group.put("name", account == null ? "" : account.getString("account_name"));
                group.put("thumb", account == null ? "" : account.getString("avatar"));
                JSONObject answer = reply("replyid", record.getString("id"));
                answer.put("group", group);
                answer.put("content", record.getString("content"));
                answer.put("created", record.getString("created"));
                rows.add(reply("reply", answer));
                JSONObject rated = cms.find("consult_assessments", "target", record.getString("id"));
                if (mine || rated != null) {
                    JSONObject evaluation = reply("replyid", record.getString("id"));
                    evaluation.put("rate1", rated == null ? 0 : rated.getIntValue("attitude"));
                    evaluation.put("rate2", rated == null ? 0 : rated.getIntValue("solve"));
                    evaluation.put("rate3", rated == null ? 0 : rated.getIntValue("satisfaction"));
                    evaluation.put("reply_day", consultStart(cms, consult.getString("siteid")).getIntValue("comment_time"));
                    JSONObject row = reply("evaluation", evaluation);
                    row.put("myConsult", mine);
                    rows.add(row);
                }
            }
            return rows;
        });
        cms.route("poa/arealist", params -> areaList(cms, params));
        cms.route("poa/groups", params -> {
            String area = groupsArea(params);
            JSONArray accounts = new JSONArray();
            for (Object record : cms.table("poa_accounts")) {
                JSONObject account = (JSONObject) record;
                if (matches(account, "areaid", area)) {
                    JSONObject item = reply("id", account.getIntValue("account_id"));
                    item.put("cid", account.getString("cid"));
                    item.put("name", account.getString("account_name"));
                    accounts.add(item);
                }
            }
            return reply("lists", accounts);
        });
        cms.route("poa/questionarea", params -> questionAreas(cms, params));
        cms.route("poa/questiontype", params -> reply("lists", cms.table("consult_question_types")));
        cms.route("poa/consult/add", params -> {
            member(params);
            JSONObject account = cms.require("请选择政务号", "poa_accounts", "cid", params.get("groupid"));
            JSONObject question = addQuestion(cms, params, account.getString("account_name"), account.get("areaid"));
            question.put("politics_type", 2);
            question.put("accountid", account.getString("account_id"));
            return reply("hasSensitive", question.getIntValue("hasSensitive"));
        });
        cms.route("poa/faq/list", params -> {
            JSONArray faqs = new JSONArray();
            for (Object record : cms.table("poa_faqs")) {
                JSONObject faq = (JSONObject) record;
                boolean answered = faq.getJSONArray("answers") != null && !faq.getJSONArray("answers").isEmpty();
                if (matches(faq, "accountid", "0".equals(params.get("accountid")) ? null : params.get("accountid"))
                        && matches(faq, "memberId", params.get("memberid")) && ("0".equals(params.get("status")) || answered == "1".equals(params.get("status")))) {
                    JSONObject item = new JSONObject(new HashMap<>(faq));
                    item.put("hasAnswer", answered);
                    faqs.add(0, item);
                }
            }
            JSONObject reply = page("data", faqs, params);
            JSONObject account = cms.find("poa_accounts", "account_id", params.get("accountid"));
            if (account != null) {
                JSONObject detail = reply("accountId", account.getString("account_id"));
                detail.put("accountName", account.getString("account_name"));
                detail.put("avatar", account.getString("avatar"));
                detail.put("desc", account.getString("desc"));
                detail.put("subscribeNum", account.getIntValue("subscribeNum"));
                reply.put("account", detail);
            }
            return reply;
        });
        // the search (POAMoreActivity): the accounts, consults and information with the keyword, a page of each
        cms.route("poa/search/consult", params -> {
            String keyword = params.getOrDefault("keyword", "");
            JSONArray accounts = new JSONArray();
            for (Object record : cms.table("poa_accounts")) {
                if (((JSONObject) record).getString("account_name").contains(keyword)) {
                    accounts.add(record);
                }
            }
            List<Object> consults = new ArrayList<>();
            for (Object consult : poaConsults(cms, null, null, null)) {
                if (((JSONObject) consult).getString("title").contains(keyword)) {
                    consults.add(consult);
                }
            }
            JSONObject reply = reply("gov", page("data", accounts, params));
            reply.put("politics", page("data", consults, params));
            reply.put("information", poaInfos(cms, params));
            return reply;
        });
        cms.route("poa/info/detail", params -> {
            JSONObject info = cms.require("资讯不存在", "poa_infos", "contentid", params.get("contentid"));
            JSONObject article = new JSONObject(new HashMap<>(info));
            JSONObject text = cms.find("poa_info_contents", "contentid", params.get("contentid"));
            article.put("summary", text == null ? "" : text.getString("content"));
            return article;
        });

        // official-account Q&A, newest first: one account's questions (PlatformQaHomeActivity; status 0), or the member's
        // own answered (status 1) or unanswered (status 2) ones (PlatformHomeActivity); a question not yet verified is
        // listed only to its asker (memberid, or userid: the viewer)
        cms.route("oa/faq/list", params -> {
            String status = params.getOrDefault("status", "0");
            if (!"0".equals(status)) {
                member(params);
            }
            JSONArray faqs = new JSONArray();
            for (Object record : cms.table("oa_faqs")) {
                JSONObject faq = (JSONObject) record;
                String asker = faq.getString("memberId");
                boolean verified = "1".equals(faq.getString("is_verify")) || asker.equals(params.get("memberid")) || asker.equals(params.get("userid"));
                boolean answered = faq.getBooleanValue("hasAnswer");
                if (matches(faq, "accountId", params.get("accountid")) && matches(faq, "memberId", params.get("memberid")) && verified
                        && !("1".equals(status) && !answered) && !("2".equals(status) && answered)) {
                    faqs.add(0, faq(cms, faq));
                }
            }
            JSONObject reply = page("data", faqs, params);
            reply.put("account", cms.find("oa_accounts", "accountId", params.get("accountid")));
            return reply;
        });
        cms.route("oa/faq/delete", params -> {
            String memberId = member(params);
            JSONObject faq = cms.find("oa_faqs", "faqid", params.get("faqid"));
            if (faq == null || !memberId.equals(faq.getString("memberId"))) {
                throw new CmsServer.Refusal("该问题不存在");
            }
            cms.table("oa_faqs").remove(faq);
            return reply("data", 1);
        });
        // one question by its faqid (PlatformQaDetailActivity), as a list of it
        cms.route("oa/faq/detail", params -> reply("data", new JSONArray().fluentAdd(faq(cms, cms.require("该问题不存在", "oa_faqs", "faqid", params.get("faqid"))))));

        // an official account's page (PublicPlatformDetailActivity, PlatformHomeFragment): the account, with whether the
        // member follows it, its content categories, and its contents of the asked category (all when none), newest first
        cms.route("oa/account", params -> {
            JSONObject account = cms.require("该长江号不存在", "oa_accounts", "accountId", params.get("accountid"));
            account = new JSONObject(new HashMap<>(account));
            account.put("issubscribed", subscribed(cms, params.get("memberid"), account.getString("accountId")) ? 1 : 0);
            JSONArray categories = new JSONArray();
            for (Object category : cms.table("oa_categories")) {
                if (account.getString("accountId").equals(((JSONObject) category).getString("accountId"))) {
                    categories.add(category);
                }
            }
            JSONArray contents = new JSONArray();
            for (Object content : cms.table("cjh_contents")) {
                if (account.getString("accountId").equals(((JSONObject) content).getString("accountId"))
                        && matches((JSONObject) content, "categoryid", params.get("categoryid"))) {
                    contents.add(0, content);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("account", account);
            reply.put("category", categories);
            reply.put("content", page("data", contents, params));
            return reply;
        });
        // the official-account home (PlatformFragment): accounts with whether the member follows each, the latest answered
        // questions, and the accounts' contents page by page, newest first
        cms.route("oa/home", params -> {
            JSONArray faqs = new JSONArray();
            for (Object faq : cms.table("oa_faqs")) {
                if (((JSONObject) faq).getBooleanValue("hasAnswer") && "1".equals(((JSONObject) faq).getString("is_verify"))) {
                    faqs.add(0, faq);
                }
            }
            JSONObject list = new JSONObject();
            list.put("data", cms.page("cjh_contents", params));
            list.put("nextpage", CmsServer.hasNext(cms.table("cjh_contents"), params));
            JSONObject reply = new JSONObject();
            reply.put("recommend", accounts(cms, params.get("memberid"), false));
            reply.put("faq", faqs);
            reply.put("list", list);
            return reply;
        });
        // the accounts the member follows (MySubscriptionActivity), and unfollowing one (ListCjhNewsView)
        cms.route("oa/mysubscribe", params -> page("data", accounts(cms, member(params), true), params));
        cms.route("oa/unsubscribe", params -> {
            String memberId = member(params);
            cms.table("oa_subscriptions").removeIf(record -> memberId.equals(((JSONObject) record).getString("memberid"))
                    && String.valueOf(params.get("accountid")).equals(((JSONObject) record).getString("accountId")));
            return reply("data", 1);
        });

        // system messages to the member (SysMsgActivity), newest first
        cms.route("sysmsg/list", params -> {
            String memberId = member(params);
            JSONArray mine = new JSONArray();
            for (Object msg : cms.table("sysmsgs")) {
                if (memberId.equals(((JSONObject) msg).getString("memberid"))) {
                    mine.add(0, msg);
                }
            }
            int size = Integer.parseInt(params.getOrDefault("pagesize", "20"));
            JSONObject reply = new JSONObject();
            reply.put("current_page", Integer.parseInt(params.getOrDefault("page", "1")));
            reply.put("total_page", (mine.size() + size - 1) / size);
            reply.put("data", CmsServer.slice(mine, params));
            return reply;
        });

        // the member's notices about their questions (MyAskMsgListActivity), and marking one read
        cms.route("consult/notice/list", params -> {
            String memberId = member(params);
            JSONArray mine = new JSONArray();
            for (Object notice : cms.table("ask_notices")) {
                if (String.valueOf(((JSONObject) notice).get("memberid")).equals(memberId)) {
                    mine.add(0, notice);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("lists", CmsServer.slice(mine, params));
            reply.put("total", mine.size());
            return reply;
        });
        cms.route("consult/notice/read", params -> {
            JSONObject notice = cms.find("ask_notices", "id", params.get("id"));
            if (notice == null || !String.valueOf(notice.get("memberid")).equals(member(params))) {
                throw new CmsServer.Refusal("消息不存在");
            }
            notice.put("had_read", 1);
            return "ok";
        });

        // politics Q&A: the request's site's consult settings (area, level; refused for a site without its own), and departments ranked by satisfaction (maincategory 0)
        // or reply rate (1) in an area (AskRankActivity)
        cms.route("consult/start", params -> consultStart(cms, params.get("siteid")));
        cms.route("consult/rank", params -> {
            String rate = "0".equals(params.get("maincategory")) ? "satisfaction" : "replyrate";
            JSONArray ranked = new JSONArray();
            for (Object record : cms.table("consult_rank")) {
                JSONObject group = new JSONObject(new HashMap<>((JSONObject) record));
                if (matches(group, "areaid", params.get("areaid"))) {
                    group.put("rate", group.getIntValue(rate));
                    ranked.add(group);
                }
            }
            ranked.sort((a, b) -> ((JSONObject) b).getIntValue("rate") - ((JSONObject) a).getIntValue("rate"));
            return ranked;
        });

        // the Ask home's category grid (LorneRioFragment); the consult areas of the site (ConsultFragment's area tabs);
        // the questions, newest first, of an area (areaid: at or under it) or all of the site's, with the slides on the first page
        // (LorneRioFragment, ConsultListFragment, an area's questions in DepAskListActivity); a follow-up is shown in
        // its question's detail, not listed
        cms.route("consult/category", params -> reply("lists", cms.table("ask_categories")));
        cms.route("consult/mainarea", params -> reply("area", cms.table("consult_areas")));
        cms.route("consult/list", params -> {
            JSONArray questions = new JSONArray();
            boolean all = params.get("areaid") == null || "0".equals(params.get("areaid"));
            for (Object question : cms.table("consults")) {
                if ((all ? matches((JSONObject) question, "siteid", params.get("siteid")) : within(cms, ((JSONObject) question).getString("areaid"), params.get("areaid")))
                        && ((JSONObject) question).getIntValue("pid") == 0) {
                    questions.add(0, question);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("data", CmsServer.slice(questions, params));
            reply.put("flash", "1".equals(params.getOrDefault("page", "1")) ? cms.table("consult_slides") : new JSONArray());
            reply.put("nextpage", CmsServer.hasNext(questions, params));
            return reply;
        });

        // E1 find a department (NewDepartmentListActivity): the department types, a type's departments of the site's
        // consult area (areaid, else cityid or provinceid by the area's level), and a department's questions, newest
        // first (DepAskListActivity; a question names its department as source); E5 the questions found by a keyword
        // (AskSearchActivity; the site's, not follow-ups); E7 a politics news list of the Ask home (ThreeCommonActivity), newest first
        cms.route("consult/grouptype", params -> reply("lists", cms.table("consult_group_types")));
        cms.route("consult/groups", params -> {
            String area = !"0".equals(params.getOrDefault("areaid", "0")) ? params.get("areaid")
                    : !"0".equals(params.getOrDefault("cityid", "0")) ? params.get("cityid") : params.get("provinceid");
            JSONArray groups = new JSONArray();
            for (Object group : cms.table("consult_groups")) {
                if (matches((JSONObject) group, "type_id", params.get("typeid")) && matches((JSONObject) group, "areaid", "0".equals(area) ? null : area)) {
                    groups.add(group);
                }
            }
            return reply("lists", groups);
        });
        cms.route("consult/groupdetail", params -> {
            JSONObject group = cms.require("部门不存在", "consult_groups", "id", params.get("groupid"));
            JSONArray questions = new JSONArray();
            for (Object question : cms.table("consults")) {
                if (group.getString("name").equals(((JSONObject) question).getString("source"))) {
                    questions.add(0, question);
                }
            }
            return reply("answer", CmsServer.slice(questions, params));
        });
        cms.route("consult/search", params -> {
            JSONArray questions = new JSONArray();
            for (Object question : cms.table("consults")) {
                if (((JSONObject) question).getString("title").contains(params.getOrDefault("keyword", ""))
                        && matches((JSONObject) question, "siteid", params.get("siteid")) && ((JSONObject) question).getIntValue("pid") == 0) {
                    questions.add(0, question);
                }
            }
            return page("data", questions, params);
        });
        cms.route("news/politics", params -> {
            JSONArray news = new JSONArray();
            for (Object item : cms.table("politics_news")) {
                if (String.valueOf(((JSONObject) item).get("listid")).equals(params.get("contentid"))) {
                    news.add(0, item);
                }
            }
            return page("lists", news, params);
        });

        // E2 ask a question: the site's notice shown before asking (AskStatementFragment), the question types to pick from
        // (ConsultQuestionFragment), the check of a text against the sensitive words (refused, naming them, if it holds one),
        // and the question sent (sendConsult; its groupid is the department's cid, or its id from a department's page; pid
        // the question it follows up): stored with the site's questions for the department's review, with its
        // sensitive-word flag
        cms.route("consult/setting", params -> cms.require("该站点未开通问政", "consult_setting", "siteid", params.get("siteid")));
        cms.route("consult/questiontype", params -> reply("lists", cms.table("consult_question_types")));
        cms.route("sensitive/check", params -> {
            refuseSensitive(cms, params.get("content"));
            return reply("hasSensitive", 0);
        });
        cms.route("consult/add", params -> {
            member(params);
            JSONObject group = cms.find("consult_groups", "cid", params.get("groupid"));
            if (group == null) {
                group = cms.find("consult_groups", "id", params.get("groupid"));
            }
            if (group == null) {
                throw new CmsServer.Refusal("请选择问政部门");
            }
            return reply("hasSensitive", addQuestion(cms, params, group.getString("name"), group.get("areaid")).getIntValue("hasSensitive"));
        });

        // E8 my questions (MyAskActivity, MyConsultTwoActivity: MyQuestionFragment), newest first, with the departments'
        // replies, and rating a reply (satisfaction, solved, attitude; target the reply's id); the asker's page of a
        // question (AskNewsDetailsActivity, ConsultTwoDetailActivity: answerid its contentid) with its follow-up, a like
        // (type 1) or dislike (2) of it, and the asker's rating of the reply (score 1 to 5)
        cms.route("consult/mine", params -> {
            String memberId = member(params);
            JSONArray mine = new JSONArray();
            for (Object record : cms.table("consults")) {
                JSONObject question = (JSONObject) record;
                if (memberId.equals(question.getString("memberid")) && question.getIntValue("pid") == 0 && question.getIntValue("politics_type") != 2) {
                    mine.add(0, myQuestion(cms, question));
                }
            }
            return page("data", mine, params);
        });
        cms.route("consult/assess", params -> {
            JSONObject reply = cms.find("consult_replies", "id", params.get("target"));
            JSONObject question = reply == null ? null : cms.find("consults", "contentid", reply.getString("contentid"));
            if (question == null) {
                throw new CmsServer.Refusal("回复不存在");
            }
            JSONObject assessment = new JSONObject(new HashMap<>(params));
            assessment.put("contentid", question.getString("contentid"));
            cms.add("consult_assessments", assessment);
            question.put("score", Integer.parseInt(params.get("satisfaction")));
            return "ok";
        });
        cms.route("consult/detail", params -> {
            JSONObject question = consult(cms, params.get("answerid"));
            JSONObject app = new JSONObject();
            app.put("sug", askDetail(cms, question));
            for (Object record : cms.table("consults")) {
                if (question.getString("contentid").equals(((JSONObject) record).getString("pid"))) {
                    app.put("zwen", askDetail(cms, (JSONObject) record));
                }
            }
            return reply("app", app);
        });
        cms.route("consult/zan", params -> {
            JSONObject question = consult(cms, params.get("id"));
            String count = "1".equals(params.get("type")) ? "znum" : "cnum";
            question.put(count, question.getIntValue(count) + 1);
            return new JSONObject();
        });
        cms.route("consult/appraise", params -> {
            consult(cms, params.get("id")).put("scope", Integer.parseInt(params.get("score")));
            return new JSONObject();
        });

        // 咨询: the ranking tab (ConsultRankFragment): the departments (localcategory 0) or the areas (1) of the
        // ranking in an area (areaid, else the site's), by satisfaction (maincategory 0), reply rate (1) or number of
        // questions (2); the questions the member
        // follows (MyAttentionFragment); the submit wizard's first step (PoaConsultSelectFragment): the areas one level
        // below an area (cities table), the departments of an area (the first of areaid, groupid, type that is set), the
        // media one may ask; its last step's question areas (ConsultSubmitFragment: the site's consult areas)
        cms.route("consult/rankstat", params -> {
            String rate = "0".equals(params.get("maincategory")) ? "satisfaction" : "1".equals(params.get("maincategory")) ? "replyrate" : "total";
            String areaId = "0".equals(params.getOrDefault("areaid", "0")) ? consultStart(cms, params.get("siteid")).getString("area_id") : params.get("areaid");
            Map<String, JSONObject> ranked = new java.util.LinkedHashMap<>();
            for (Object record : cms.table("consult_rank")) {
                JSONObject group = (JSONObject) record;
                if (!matches(group, "areaid", areaId)) {
                    continue;
                }
                boolean byArea = "1".equals(params.get("localcategory"));
                JSONObject area = cms.find("cities", "id", group.getString("areaid"));
                JSONObject item = ranked.computeIfAbsent(byArea ? group.getString("areaid") : group.getString("groupid"), key -> new JSONObject());
                item.put("groupid", group.getIntValue("groupid"));
                item.put("areaid", group.getIntValue("areaid"));
                item.put("level", group.getIntValue("level"));
                item.put("name", byArea ? (area == null ? "" : area.getString("name")) : group.getString("name"));
                item.put("total", item.getIntValue("total") + group.getIntValue("total"));
                item.put("replynumber", item.getIntValue("replynumber") + group.getIntValue("replynumber"));
                item.put("count", item.getIntValue("count") + 1);
                item.put("sum", item.getIntValue("sum") + group.getIntValue(rate));
                item.put("rate", item.getIntValue("sum") / item.getIntValue("count"));
            }
            JSONArray stat = new JSONArray(new ArrayList<>(ranked.values()));
            stat.sort((a, b) -> ((JSONObject) b).getIntValue("rate") - ((JSONObject) a).getIntValue("rate"));
            return reply("stat", stat);
        });
        cms.route("consult/attention", params -> {
            String memberId = member(params);
            JSONArray items = new JSONArray();
            for (Object record : cms.table("consult_attentions")) {
                if (memberId.equals(((JSONObject) record).getString("memberid"))) {
                    items.add(0, consult(cms, ((JSONObject) record).getString("contentid")));
                }
            }
            return reply("items", items);
        });
        cms.route("consult/arealist", params -> areaList(cms, params));
        cms.route("consult/oldgroups", params -> {
            String area = groupsArea(params);
            JSONArray groups = new JSONArray();
            for (Object group : cms.table("consult_groups")) {
                if (matches((JSONObject) group, "areaid", area) && ((JSONObject) group).getIntValue("media") == 0) {
                    groups.add(group);
                }
            }
            return reply("lists", groups);
        });
        cms.route("consult/media", params -> {
            JSONArray media = new JSONArray();
            for (Object group : cms.table("consult_groups")) {
                if (((JSONObject) group).getIntValue("media") == 1) {
                    media.add(group);
                }
            }
            return reply("lists", media);
        });
        cms.route("consult/questionarea", params -> questionAreas(cms, params));

        // E1 the cities and counties of the site's province (CityListFragment), from the cities table; the bureaus
        // (BureauListFragment): the departments of the types listed as bureaus (list_type 1), each with its area
        cms.route("consult/cities", params -> {
            JSONObject start = consultStart(cms, params.get("siteid"));
            JSONArray provinces = new JSONArray();
            for (Object record : cms.table("cities")) {
                JSONObject province = (JSONObject) record;
                if (province.getIntValue("level") == 1 && province.getString("name").equals(start.getString("province_name"))) {
                    JSONObject item = areaItem(province);
                    JSONArray cities = new JSONArray();
                    for (Object city : children(cms, province)) {
                        JSONObject cityItem = areaItem((JSONObject) city);
                        JSONArray counties = new JSONArray();
                        for (Object county : children(cms, (JSONObject) city)) {
                            counties.add(areaItem((JSONObject) county));
                        }
                        cityItem.put("county", counties);
                        cities.add(cityItem);
                    }
                    item.put("city", cities);
                    provinces.add(item);
                }
            }
            return reply("app", provinces);
        });
        cms.route("consult/bureaus", params -> {
            JSONObject start = consultStart(cms, params.get("siteid"));
            JSONArray bureaus = new JSONArray();
            for (Object record : cms.table("consult_groups")) {
                JSONObject group = (JSONObject) record;
                JSONObject type = cms.find("consult_group_types", "type_id", group.getString("type_id"));
                if (type != null && type.getIntValue("list_type") == 1) {
                    JSONObject bureau = new JSONObject();
                    bureau.put("dept_id", group.getIntValue("id"));
                    bureau.put("dept_name", group.getString("name"));
                    bureau.put("area", start.getString("province_id") + "|" + group.getString("areaid") + "|0");
                    bureaus.add(bureau);
                }
            }
            return reply("app", bureaus);
        });

        // the Broke tab (BrokeTabFragment): the site's settings and the categories; a page of a category's tip-offs, newest first
        // (menuid -1: all of them), or of the member's own (mine) (BrokeContentFragment)
        cms.route("broke/setting", params -> cms.require("该站点未开通爆料", "broke_setting", "siteid", params.get("siteid")));
        cms.route("broke/menu", params -> reply("list", cms.table("broke_menus")));
        cms.route("broke/list", params -> {
            boolean mine = "true".equals(params.get("mine"));
            String memberId = mine ? member(params) : null;
            JSONArray items = new JSONArray();
            for (Object record : cms.table("broke_items")) {
                JSONObject item = (JSONObject) record;
                if (mine ? memberId.equals(item.getString("memberid")) : matches(item, "brand_id", "-1".equals(params.get("menuid")) ? null : params.get("menuid"))) {
                    items.add(0, item);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("list", CmsServer.slice(items, params));
            reply.put("total", items.size());
            reply.put("nextpage", CmsServer.hasNext(items, params));
            return reply;
        });

        // F1 a tip-off (BrokeEditActivity, BrokeFormEditActivity) with its uploaded attachments (files): stored under review
        // (status 5) with the member's tip-offs, by its author (none if anonymous), its first picture as its thumb
        cms.route("broke/report", params -> {
            JSONObject member = cms.find("members", "memberid", member(params));
            JSONObject report = new JSONObject(new HashMap<>(params));
            int reportId = 0;
            for (Object record : cms.table("broke_items")) {
                reportId = Math.max(reportId, ((JSONObject) record).getIntValue("reportid"));
            }
            report.put("reportid", String.valueOf(reportId + 1));
            report.put("brand_id", params.get("categoryid"));
            report.put("brand_name", params.get("productname"));
            report.put("nickname", "1".equals(params.get("anonymous")) || member == null ? "" : member.getString("nickname"));
            report.put("status", 5);
            report.put("published", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
            report.put("thumb", "");
            for (Object file : params.getOrDefault("files", "").isEmpty() ? new JSONArray() : JSON.parseArray(params.get("files"))) {
                if ("image".equals(((JSONObject) file).getString("type")) && report.getString("thumb").isEmpty()) {
                    report.put("thumb", ((JSONObject) file).getJSONObject("data").getString("url"));
                }
            }
            cms.add("broke_items", report);
            return reply("id", report.getString("reportid"));
        });

        // H3 the veteran's QR code (RongJunCodeActivity)
        // the WeChat/Weibo matrix menu (RalroFenPagerFragment): its tabs, each tab's posts, a Weibo post's video
        // (a link that names no menu, as the bridge's 二维码, gets the config of the site's own WeChat/Weibo menu, app 10018)
        cms.route("ralrofen/config", params -> {
            JSONObject config = cms.find("ralrofen_config", "menuid", params.get("menuid"));
            for (Object menu : "0".equals(params.get("menuid")) ? cms.table("menus") : new JSONArray()) {
                JSONArray children = ((JSONObject) menu).getJSONArray("submenu");
                for (Object child : children == null ? new JSONArray() : children) {
                    JSONObject submenu = (JSONObject) child;
                    if (submenu.getIntValue("appid") == 10018 && submenu.getString("siteid").equals(params.get("siteid"))) {
                        config = cms.find("ralrofen_config", "menuid", submenu.getString("menuid"));
                    }
                }
            }
            if (config == null) {
                throw new CmsServer.Refusal("该栏目没有微信微博配置");
            }
            return config;
        });
        cms.route("weibo/list", params -> ralroFenPage(cms, "weibo", "weiboid", params));
        cms.route("wechat/list", params -> ralroFenPage(cms, "wechat", "wechatid", params));
        cms.route("weibo/video", params -> {
            JSONObject post = cms.find("ralrofen_posts", "contentid", params.get("contentid"));
            JSONObject reply = new JSONObject();
            reply.put("msg", post == null || post.getString("videourl") == null ? "fail" : "success");
            reply.put("url", post == null ? null : post.getString("videourl"));
            return reply;
        });

        // binding a mobile number (BoundMobileActivity): a code is kept per number, then checked
        cms.route("member/mobilecode", params -> {
            JSONObject code = new JSONObject();
            code.put("mobile", params.get("mobile"));
            code.put("code", String.valueOf(100000 + cms.table("mobile_codes").size()));
            cms.add("mobile_codes", code);
            return null;
        });
        cms.route("member/bindmobile", params -> {
            JSONObject code = cms.find("mobile_codes", "mobile", params.get("mobile"));
            if (code == null || !code.getString("code").equals(params.get("code"))) {
                throw new CmsServer.Refusal("验证码错误");
            }
            JSONObject member = cms.require("请先登录", "members", "memberid", params.get("memberid"));
            member.put("mobile", params.get("mobile"));
            JSONObject reply = new JSONObject(new HashMap<>(member));
            reply.remove("password");
            return reply;
        });

        // scan to log in (ScanToLoginEngine): the member's login token (kept token_ttl seconds); a login code the cloud
        // platform's sign-in page issued (cloud_logins) signed in as the member's bound cloud account, answered as
        // codelogin: 10000 signed in, 20001 token not valid, 20002 no bound account, 20003 code unknown, expired or used;
        // binding a cloud account by its name and password (QrCodeBindLoginActivity), answered as accountbind
        cms.route("member/logintoken", params -> {
            JSONObject token = new JSONObject();
            token.put("memberid", member(params));
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            token.put("expires", System.currentTimeMillis() + cms.table("cloud_login_setting").getJSONObject(0).getLongValue("token_ttl") * 1000);
            return reply("gettoken", cms.add("login_tokens", token).getString("token"));
        });
        cms.route("member/cloudlogin", params -> {
            String memberId = member(params);
            if (!validToken(cms, params)) {
                return reply("codelogin", code("20001", "登录令牌已失效"));
            }
            JSONObject login = cms.find("cloud_logins", "login_cookie", params.get("cookie"));
            if (login == null || !login.getString("pubkey").equals(params.get("pubkey")) || !login.getString("iv").equals(params.get("iv"))
                    || login.getLongValue("expires") * 1000 <= System.currentTimeMillis() || !login.getString("memberid").isEmpty()) {
                return reply("codelogin", code("20003", "二维码已失效，请刷新后重新扫描"));
            }
            JSONObject account = cms.find("cloud_accounts", "memberid", memberId);
            if (account == null) {
                return reply("codelogin", code("20002", "请先绑定云平台账号"));
            }
            login.put("memberid", memberId);
            login.put("account", account.getString("account"));
            return reply("codelogin", code("10000", "登录成功"));
        });
        cms.route("member/cloudbind", params -> {
            String memberId = member(params);
            if (!validToken(cms, params)) {
                return reply("accountbind", code("20001", "登录令牌已失效"));
            }
            JSONObject account = cms.find("cloud_accounts", "account", params.get("account"));
            if (account == null || !account.getString("password").equals(params.get("password"))) {
                return reply("accountbind", code("20002", "账号或密码错误"));
            }
            if (!account.getString("memberid").isEmpty() && !account.getString("memberid").equals(memberId)) {
                return reply("accountbind", code("20003", "该账号已绑定其他用户"));
            }
            account.put("memberid", memberId);
            return reply("accountbind", code("10000", "绑定成功"));
        });

        // the veteran service page (RongJunCodeHomeFragment): its settings, the member's certification state
        // (1 certified; else the state of the member's latest application, 0 waiting for review or 2 refused with
        // its reason; -1 not applied), and an application (RongJunCertificationActivity), waiting for review
        cms.route("rongjun/setting", params -> cms.table("rongjun_setting").get(0));
        cms.route("rongjun/common", params -> {
            String memberId = member(params);
            JSONObject application = null;
            for (Object record : cms.table("rongjun_applications")) {
                if (memberId.equals(((JSONObject) record).getString("memberid"))) {
                    application = (JSONObject) record;
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("state", cms.find("rongjun_codes", "memberid", memberId) != null ? 1
                    : application != null ? application.getIntValue("state") : -1);
            if (application != null && application.getIntValue("state") == 2) {
                reply.put("reason", application.getString("reason"));
            }
            return reply;
        });
        cms.route("rongjun/submit", params -> {
            member(params);
            JSONObject application = new JSONObject(new HashMap<>(params));
            application.put("state", 0);
            cms.add("rongjun_applications", application);
            return reply("hasSensitive", 0);
        });
        cms.route("rongjun/qrcode", params -> {
            JSONObject code = cms.require("您还未通过退役军人认证", "rongjun_codes", "memberid", member(params));
            return code;
        });

        // the points mall's goods (IntegarlMallActivity)
        cms.route("integral/goodslist", params -> cms.page("goods", params));
        // one goods' page, whether it is left to exchange, and the exchange sent to the receiver's address
        // (GoodDetailActivity, GoodDetailAdressActivity); an exchange takes one from the inventory
        cms.route("integral/goods", params -> {
            JSONObject goods = cms.require("商品不存在", "goods", "goods_id", params.get("goodsid"));
            JSONObject reply = new JSONObject();
            reply.put("goods_detail", goods);
            reply.put("html", "<h3>" + goods.getString("name") + "</h3><p>所需积分：" + goods.getString("integral") + "</p>");
            return reply;
        });
        cms.route("integral/canexchange", params -> {
            JSONObject points = cms.find("member_integrals", "memberid", member(params));
            JSONObject goods = cms.find("goods", "goods_id", params.get("goodsid"));
            if (goods == null || goods.getIntValue("inventory") <= 0) {
                throw new CmsServer.Refusal("商品已兑完");
            }
            if (points == null || points.getIntValue("integral") < goods.getIntValue("integral")) {
                throw new CmsServer.Refusal("积分不足");
            }
            return new JSONObject();
        });
        cms.route("integral/exchange", params -> {
            JSONObject goods = cms.find("goods", "goods_id", params.get("goodsid"));
            if (goods == null || goods.getIntValue("inventory") <= 0) {
                throw new CmsServer.Refusal("商品已兑完");
            }
            JSONObject exchange = new JSONObject();
            exchange.put("memberid", member(params));
            exchange.put("goodsid", params.get("goodsid"));
            exchange.put("name", params.get("name"));
            exchange.put("phone", params.get("phone"));
            exchange.put("address", params.get("address"));
            cms.add("integral_exchanges", exchange);
            goods.put("inventory", String.valueOf(goods.getIntValue("inventory") - 1));
            JSONObject points = cms.find("member_integrals", "memberid", exchange.getString("memberid"));
            if (points != null) {
                points.put("integral", points.getIntValue("integral") - goods.getIntValue("integral"));
            }
            return new JSONObject();
        });
        // the member's points and work unit (LearnHelper.loadAccountUnit), and the points an action or a task earns
        // (ActivityUtils.getIntegarl, LearnHelper: SYS_LEARNING with the seconds learnt as duration in ms), kept as earned
        // on its day: each task it counts that is not yet done adds the task's points to the member's
        cms.route("member/integral", params -> {
            String memberId = member(params);
            JSONObject points = cms.find("member_integrals", "memberid", memberId);
            JSONObject joined = cms.find("member_units", "memberid", memberId);
            JSONObject unit = joined == null ? null : cms.find("units", "id", joined.getString("unitid"));
            JSONObject member = cms.find("members", "memberid", memberId);
            JSONObject reply = new JSONObject();
            reply.put("integral", points == null ? 0 : points.getIntValue("integral"));
            reply.put("unit_name", unit != null ? unit.getString("name") : member == null ? "" : member.getString("unit"));
            return reply;
        });
        cms.route("integral/earn", params -> {
            JSONObject earning = new JSONObject(new HashMap<>(params));
            earning.put("memberid", member(params));
            earning.put("date", LocalDate.now().toString());
            for (Object record : cms.table("tasks")) {
                JSONObject task = (JSONObject) record;
                if (counts(task, earning) && taskEarnings(cms, earning.getString("memberid"), task) < task.getIntValue("count")) {
                    JSONObject points = cms.find("member_integrals", "memberid", earning.getString("memberid"));
                    if (points == null) {
                        points = cms.add("member_integrals", reply("memberid", earning.getString("memberid")));
                    }
                    points.put("integral", points.getIntValue("integral") + task.getIntValue("integral"));
                }
            }
            cms.add("integral_earnings", earning);
            return new JSONObject();
        });

        // C4 the member's collected news, newest first (CollectFragment of MultiCollectActivity), and the member's own
        // comments, newest first (ListFragment of MultiCommentActivity); C9 the member's activity applications in one
        // audit state (ActivityApplyFragment: type 0 pending, 1 approved, -1 rejected)
        cms.route("collect/list", params -> {
            String memberId = member(params);
            JSONArray news = new JSONArray();
            for (Object record : cms.table("collections")) {
                JSONObject collection = (JSONObject) record;
                JSONObject item = newsItem(cms, collection.getString("contentid"));
                Object shown = item != null ? item : collection.get("item");
                if (memberId.equals(collection.getString("memberid")) && shown != null) {
                    news.add(0, shown);
                }
            }
            return page("lists", news, params);
        });
        // collecting a news item (data: the item, or a list of items kept on the device), taking it back, and whether
        // the member has it (refused when not)
        cms.route("collect/add", params -> {
            String memberId = member(params);
            Object data = com.alibaba.fastjson.JSON.parse(params.get("data"));
            for (Object record : data instanceof JSONArray ? (JSONArray) data : java.util.Collections.singletonList(data)) {
                JSONObject item = (JSONObject) record;
                if (cms.find("collections", "memberid", memberId, "contentid", item.getString("contentid")) == null) {
                    JSONObject collection = new JSONObject();
                    collection.put("memberid", memberId);
                    collection.put("contentid", item.getString("contentid"));
                    collection.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    collection.put("item", item);
                    cms.add("collections", collection);
                }
            }
            return "ok";
        });
        cms.route("collect/cancel", params -> {
            JSONObject collection = cms.require("未收藏", "collections", "memberid", member(params), "contentid", params.get("contentid"));
            cms.table("collections").remove(collection);
            return "ok";
        });
        cms.route("collect/check", params -> {
            JSONObject collection = cms.require("未收藏", "collections", "memberid", member(params), "contentid", params.get("contentid"));
            return collection;
        });
        cms.route("comment/mine", params -> {
            String memberId = member(params);
            JSONArray mine = new JSONArray();
            for (Object record : cms.table("comments")) {
                JSONObject passport = ((JSONObject) record).getJSONObject("passport");
                if (passport != null && memberId.equals(passport.getString("user_id")) && !((JSONObject) record).getBooleanValue("deleted")) {
                    mine.add(0, record);
                }
            }
            return reply("comments", CmsServer.slice(mine, params));
        });
        cms.route("activity/apply", params -> {
            String memberId = member(params);
            JSONArray applies = new JSONArray();
            for (Object record : cms.table("activity_applies")) {
                JSONObject apply = (JSONObject) record;
                if (memberId.equals(apply.getString("memberid")) && apply.getString("isaudit").equals(params.get("type"))) {
                    applies.add(0, apply);
                }
            }
            return reply("data", CmsServer.slice(applies, params));
        });

        // B3 the horizontal short-video feed (HorizontalTikTokVideoActivity): a video module's videos (by its contentid),
        // or a short-video menu's (by its menuid when the contentid is 0: ShortVideoFragment), in the editor's order, page
        // by page; D4 a Guangdianyun live link's viewing token for the signed-in member
        // (GdyLiveLinkActivity reads it as data.token.token)
        cms.route("video/tiktok", params -> {
            JSONArray videos = new JSONArray();
            String module = params.getOrDefault("contentid", "0");
            boolean ofMenu = module.isEmpty() || "0".equals(module);
            for (Object video : cms.table("short_videos")) {
                if (ofMenu ? matches((JSONObject) video, "menuid", params.get("menuid"))
                        : String.valueOf(((JSONObject) video).get("moduleid")).equals(module)) {
                    videos.add(video);
                }
            }
            return page("lists", videos, params);
        });
        cms.route("live/gdytoken", params -> {
            String memberId = member(params);
            JSONObject token = new JSONObject();
            token.put("token", "gdy" + memberId + Integer.toHexString(params.getOrDefault("url", "").hashCode()));
            token.put("expire", System.currentTimeMillis() / 1000 + 7200);
            return reply("token", token);
        });
        // TV and radio channels: a stream menu's channels, each with the programme it plays now (StreamFragment); a channel's
        // programmes between two times (TvBroadcastFragment), from its daily schedule (start and end: seconds into the day),
        // a programme that is kept having its replay; the stream the director switched a channel to (TvBroadcastControlPoller)
        cms.route("tv/list", params -> {
            JSONArray channels = new JSONArray();
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (Object item : cms.table("tv_channels")) {
                JSONObject channel = new JSONObject(new HashMap<>((JSONObject) item));
                if (String.valueOf(channel.get("menuid")).equals(params.get("menuid"))) {
                    for (Object program : tvPrograms(cms, channel.getString("id"), today, today + 86400)) {
                        JSONObject now = (JSONObject) program;
                        if (now.getLongValue("starttime") * 1000 <= System.currentTimeMillis() && System.currentTimeMillis() < now.getLongValue("endtime") * 1000) {
                            channel.put("playbill", now);
                        }
                    }
                    channels.add(channel);
                }
            }
            return channels;
        });
        cms.route("tv/programs", params -> reply("list", tvPrograms(cms, params.get("channelid"),
                Long.parseLong(params.get("starttime")), Long.parseLong(params.get("endtime")))));
        cms.route("tv/control", params -> {
            JSONObject channel = cms.require("频道不存在", "tv_channels", "id", params.get("id"));
            return reply("control_url", channel.getString("control_url"));
        });

        // a live studio's entries, newest first (DetailLiveActivity); a member's like of an entry, once (LiveStudioAdapter),
        // whose reply names the statistics URL the app then calls
        cms.route("live/list", params -> {
            JSONArray entries = new JSONArray();
            for (Object item : cms.table("live_studio")) {
                if (String.valueOf(((JSONObject) item).get("liveid")).equals(params.get("liveid"))) {
                    entries.add(0, item);
                }
            }
            return entries;
        });
        cms.route("live/digg", params -> {
            String memberId = member(params);
            JSONObject entry = cms.find("live_studio", "id", params.get("entityid"));
            if (entry == null || !entry.getString("liveid").equals(params.get("liveid"))) {
                throw new CmsServer.Refusal("内容不存在");
            }
            for (Object record : cms.table("live_diggs")) {
                JSONObject digg = (JSONObject) record;
                if (digg.getString("entityid").equals(params.get("entityid")) && digg.getString("memberid").equals(memberId)) {
                    throw new CmsServer.Refusal("can not digg again");
                }
            }
            JSONObject digg = new JSONObject();
            digg.put("liveid", params.get("liveid"));
            digg.put("entityid", params.get("entityid"));
            digg.put("memberid", memberId);
            cms.add("live_diggs", digg);
            entry.put("digg", entry.getIntValue("digg") + 1);
            return reply("staturl", "stat/live?entityid=" + params.get("entityid"));
        });
        cms.route("stat/live", params -> null);
        // D live shopping (LiveShoppingActivity, LiveShoppingVerticalActivity): a live room with its seats and tabs,
        // and its counts as they stand; a like, a share and a viewing log are stored and counted
        cms.route("liveshop/detail", params -> {
            JSONObject live = live(cms, params);
            JSONObject reply = new JSONObject(new HashMap<>(live));
            reply.put("chat_count", liveComments(cms, params.get("contentid")).size());
            return reply;
        });
        cms.route("liveshop/zan", params -> {
            JSONObject live = live(cms, params);
            JSONObject like = new JSONObject();
            like.put("contentid", params.get("contentid"));
            like.put("memberid", params.getOrDefault("memberid", ""));
            like.put("type", params.get("type"));
            cms.add("live_likes", like);
            live.put("like_count", live.getIntValue("like_count") + 1);
            return "ok";
        });
        cms.route("liveshop/share", params -> {
            JSONObject live = live(cms, params);
            live.put("share_count", live.getIntValue("share_count") + 1);
            return "ok";
        });
        cms.route("liveshop/log", params -> {
            cms.add("live_logs", new JSONObject(new HashMap<>(params)));
            return "ok";
        });
        // the room's goods, page by page
        cms.route("liveshop/goods", params -> {
            JSONArray goods = new JSONArray();
            for (Object item : cms.table("live_goods")) {
                if (String.valueOf(((JSONObject) item).get("contentid")).equals(params.get("contentid"))) {
                    goods.add(item);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("lists", CmsServer.slice(goods, params));
            reply.put("nextpage", CmsServer.hasNext(goods, params));
            reply.put("total", goods.size());
            return reply;
        });
        // the room's chat: the pinned comments, then the rest newest first (sort 0) or oldest first (sort 1),
        // 20 at a time after the last one shown (lastpublished); posting one (LiveReplyCommentActivity; refused if it
        // holds a sensitive word), which the room's viewers get on its websocket (live/socket, LiveSocket)
        cms.route("liveshop/comments", params -> {
            JSONArray all = liveComments(cms, params.get("contentid"));
            boolean oldestFirst = "1".equals(params.get("sort"));
            long last = Long.parseLong(params.getOrDefault("lastpublished", "0"));
            JSONArray top = new JSONArray();
            JSONArray rest = new JSONArray();
            for (Object item : all) {
                JSONObject comment = (JSONObject) item;
                long published = comment.getLongValue("published");
                if (comment.getIntValue("is_top") == 1) {
                    top.add(comment);
                } else if (last == 0 || (oldestFirst ? published > last : published < last)) {
                    if (oldestFirst) {
                        rest.add(comment);
                    } else {
                        rest.add(0, comment);
                    }
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("top", last == 0 ? top : new JSONArray());
            reply.put("lists", CmsServer.slice(rest, new HashMap<>()));
            reply.put("total", all.size());
            return reply;
        });
        cms.route("liveshop/addcomment", params -> {
            JSONObject member = cms.find("members", "memberid", member(params));
            String content = params.getOrDefault("content", "");
            if (content.trim().isEmpty()) {
                throw new CmsServer.Refusal("评论内容不能为空");
            }
            refuseSensitive(cms, content);
            JSONObject comment = new JSONObject();
            comment.put("contentid", params.get("contentid"));
            comment.put("name", member == null ? "网友" : member.getString("nickname"));
            comment.put("avatar", member == null ? "" : member.getString("thumb"));
            comment.put("content", content);
            long now = System.currentTimeMillis();
            comment.put("published", now / 1000);
            comment.put("published_format", new SimpleDateFormat("HH:mm").format(new Date(now)));
            comment.put("is_top", 0);
            comment.put("is_perfect", 0);
            comment.put("replyid", params.getOrDefault("replyid", ""));
            JSONObject replied = cms.find("live_comments", "id", params.get("replyid"));
            if (replied != null && String.valueOf(replied.get("contentid")).equals(params.get("contentid"))) {
                JSONObject quoted = new JSONObject();
                quoted.put("name", replied.getString("name"));
                quoted.put("content", replied.getString("content"));
                comment.put("replied", quoted);
            }
            cms.add("live_comments", comment);
            // the room's viewers get the new comment as a barrage
            JSONObject barrage = new JSONObject();
            barrage.put("notice", "live_comment");
            barrage.put("data", reply("comment", comment));
            cms.broadcast(params.get("contentid"), barrage.toJSONString());
            return reply("hasSensitive", 0);
        });
    }

    /** A channel's programmes that start between two times (seconds), by its daily schedule, in order. */
    private static JSONArray tvPrograms(CmsServer cms, String channelId, long from, long to) {
        JSONArray programs = new JSONArray();
        ZoneId zone = ZoneId.systemDefault();
        for (LocalDate date = Instant.ofEpochSecond(from).atZone(zone).toLocalDate(); date.atStartOfDay(zone).toEpochSecond() < to; date = date.plusDays(1)) {
            long midnight = date.atStartOfDay(zone).toEpochSecond();
            for (Object item : cms.table("tv_programs")) {
                JSONObject slot = (JSONObject) item;
                long start = midnight + slot.getLongValue("start");
                if (slot.getString("channelid").equals(channelId) && start >= from && start < to) {
                    JSONObject program = new JSONObject(true);
                    program.put("name", slot.getString("name"));
                    program.put("starttime", start);
                    program.put("endtime", midnight + slot.getLongValue("end"));
                    program.put("replay", slot.getBooleanValue("replay"));
                    if (slot.getBooleanValue("replay")) {
                        JSONObject video = new JSONObject();
                        video.put("title", "标清");
                        video.put("url", "http://127.0.0.1/tv/" + channelId + "/replay/" + start + ".m3u8");
                        program.put("video", new JSONArray(List.of(video)));
                    }
                    programs.add(program);
                }
            }
        }
        return programs;
    }

    /** Whether a task counts an earning: one of its action (or naming it as its task), today's for a daily task (type 2). */
    private static boolean counts(JSONObject task, JSONObject earning) {
        return (task.getString("action").equals(earning.getString("type")) || task.getString("id").equals(earning.getString("taskid")))
                && (task.getIntValue("type") != 2 || LocalDate.now().toString().equals(earning.getString("date")));
    }

    /** How many of a member's earnings a task counts. */
    private static int taskEarnings(CmsServer cms, String memberId, JSONObject task) {
        int count = 0;
        for (Object record : cms.table("integral_earnings")) {
            if (memberId.equals(((JSONObject) record).getString("memberid")) && counts(task, (JSONObject) record)) {
                count++;
            }
        }
        return count;
    }

    /** The live room a request names; the CMS refuses one it doesn't have. */
    private static JSONObject live(CmsServer cms, Map<String, String> params) {
        return cms.require("直播不存在", "lives", "contentid", params.get("contentid"));
    }

    /** A live room's comments, in the order they were posted. */
    private static JSONArray liveComments(CmsServer cms, String contentId) {
        JSONArray comments = new JSONArray();
        for (Object item : cms.table("live_comments")) {
            if (String.valueOf(((JSONObject) item).get("contentid")).equals(contentId)) {
                comments.add(item);
            }
        }
        return comments;
    }

    /**
     * Stores a question sent (sendConsult, sendPOA) with the site's questions, to the department or account named
     * source: its area the first of the areas picked, else the department's; with its sensitive-word flag.
     */
    private static JSONObject addQuestion(CmsServer cms, Map<String, String> params, String source, Object areaId) {
        JSONObject question = new JSONObject(new HashMap<>(params));
        int contentId = 0;
        for (Object record : cms.table("consults")) {
            contentId = Math.max(contentId, ((JSONObject) record).getIntValue("contentid"));
        }
        question.put("contentid", String.valueOf(contentId + 1));
        question.put("appid", 1);
        String areaIds = params.getOrDefault("areaids", "");
        question.put("areaid", areaIds.isEmpty() ? areaId : Long.valueOf(areaIds.split(",")[0]));
        question.put("source", source);
        question.put("status", 0);
        question.put("published", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        question.put("url", "https://ask.yunyang.example/question/" + (contentId + 1));
        question.put("hasSensitive", sensitive(cms, params.get("title") + " " + params.get("content")) ? 1 : 0);
        return cms.add("consults", question);
    }

    /** The area whose departments or accounts the submit wizards' first step lists: areaid, else groupid, else type. */
    private static String groupsArea(Map<String, String> params) {
        return !"0".equals(params.getOrDefault("areaid", "0")) ? params.get("areaid")
                : !"0".equals(params.getOrDefault("groupid", "0")) ? params.get("groupid") : params.get("type");
    }

    /** The areas one level below an area, from the cities table (the submit wizards' area pickers). */
    private static JSONObject areaList(CmsServer cms, Map<String, String> params) {
        JSONArray areas = new JSONArray();
        for (Object record : cms.table("cities")) {
            JSONObject area = (JSONObject) record;
            if (matches(area, "level", params.get("level")) && matches(area, "parentid", "0".equals(params.get("parentid")) ? null : params.get("parentid"))) {
                JSONObject item = reply("name", area.getString("name"));
                item.put("current_id", area.getIntValue("id"));
                item.put("level", area.getIntValue("level"));
                areas.add(item);
            }
        }
        return reply("lists", areas);
    }

    /** The site's consult areas, as the areas a question is about (the submit wizards' last step). */
    private static JSONObject questionAreas(CmsServer cms, Map<String, String> params) {
        JSONArray areas = new JSONArray();
        for (Object record : cms.table("consult_areas")) {
            JSONObject area = (JSONObject) record;
            if (matches(area, "siteid", params.get("siteid"))) {
                JSONObject item = reply("id", areas.size() + 1);
                item.put("name", area.getString("name"));
                item.put("areaid", area.getIntValue("areaid"));
                areas.add(item);
            }
        }
        return reply("lists", areas);
    }

    /** A content by its contentid (a news record, or one of a news module's items, or a Changjiang-hao content),
     * a video (appid 4) or, when video is false, any other, with its share picture at the CMS's address. */
    private static JSONObject content(CmsServer cms, String contentId, boolean video) {
        JSONObject item = newsItem(cms, contentId);
        if (item == null) {
            item = cms.find("cjh_contents", "contentid", contentId);
        }
        if (item == null || (item.getIntValue("appid") == 4) != video) {
            throw new CmsServer.Refusal("稿件不存在");
        }
        JSONObject content = new JSONObject(new HashMap<>(item));
        if (content.containsKey("share_image")) {
            content.put("share_image", CmsServer.fileUrl(content.getString("share_image")));
        }
        return content;
    }

    /**
     * A signed-in member's record without its password, with the signature web pages check the member by
     * (encodeInfo: timestamp, nonce and sign).
     */
    private static JSONObject signedIn(JSONObject member) {
        JSONObject reply = new JSONObject(new HashMap<>(member));
        reply.remove("password");
        JSONObject encodeInfo = new JSONObject();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        encodeInfo.put("timestamp", timestamp);
        encodeInfo.put("nonce", nonce);
        encodeInfo.put("sign", Integer.toHexString((member.getString("memberid") + timestamp + nonce).hashCode()));
        reply.put("encodeInfo", encodeInfo);
        return reply;
    }

    /** A news item by its contentid, also among the items of the news modules. */
    private static JSONObject newsItem(CmsServer cms, String contentId) {
        for (Object record : cms.table("news")) {
            JSONObject news = (JSONObject) record;
            if (news.getString("contentid").equals(contentId)) {
                return news;
            }
            for (String key : new String[]{"contents", "items"}) {
                for (Object inner : news.containsKey(key) ? news.getJSONArray(key) : new JSONArray()) {
                    if (((JSONObject) inner).getString("contentid").equals(contentId)) {
                        return (JSONObject) inner;
                    }
                }
            }
        }
        return null;
    }

    /** The comment a request names (commentid); the CMS refuses one it doesn't have. */
    private static JSONObject comment(CmsServer cms, Map<String, String> params) {
        return cms.require("评论不存在", "comments", "comment_id", params.get("commentid"));
    }

    /** Whether the comment floor lists the comment at the top of a content's comments (comment/list): not a reply, not deleted. */
    private static boolean listed(JSONObject comment, String contentId) {
        return String.valueOf(comment.get("contentid")).equals(contentId) && comment.getLongValue("reply_id") == 0 && !comment.getBooleanValue("deleted");
    }

    /** A Q&A question as the app shows it: with the count of the comments its comment floor (the faqid as content) lists. */
    private static JSONObject faq(CmsServer cms, JSONObject faq) {
        JSONObject shown = new JSONObject(new HashMap<>(faq));
        int comments = 0;
        for (Object comment : cms.table("comments")) {
            comments += listed((JSONObject) comment, faq.getString("faqid")) ? 1 : 0;
        }
        shown.put("syscomments", comments);
        return shown;
    }

    /** The top-level comment a reply (or a reply to a reply) answers. */
    private static JSONObject rootComment(CmsServer cms, JSONObject comment) {
        JSONObject replied = cms.find("comments", "comment_id", String.valueOf(comment.getLongValue("reply_id")));
        return replied == null || replied == comment ? comment : rootComment(cms, replied);
    }

    /** How a member shows beside what they wrote. */
    private static JSONObject passport(JSONObject member) {
        JSONObject passport = new JSONObject();
        passport.put("user_id", member.getLongValue("memberid"));
        passport.put("nickname", member.getString("nickname"));
        passport.put("img_url", member.getString("thumb"));
        return passport;
    }

    /** The consult settings of a site; the CMS refuses a site without its own record. */
    private static JSONObject consultStart(CmsServer cms, String siteId) {
        return cms.require("该站点未开通问政", "consult_start", "siteid", siteId);
    }

    /** A question by its contentid; the CMS refuses one it doesn't have. */
    private static JSONObject consult(CmsServer cms, String contentId) {
        JSONObject question = cms.require("问题不存在", "consults", "contentid", contentId);
        return question;
    }

    /** The departments' replies to a question, oldest first. */
    private static List<JSONObject> consultReplies(CmsServer cms, String contentId) {
        List<JSONObject> replies = new ArrayList<>();
        for (Object record : cms.table("consult_replies")) {
            if (((JSONObject) record).getString("contentid").equals(contentId)) {
                replies.add((JSONObject) record);
            }
        }
        return replies;
    }

    /** The urls of a question's attachments (the files the asker sent: an image's url, a video's or audio's upload by vid). */
    private static List<String> attachmentUrls(CmsServer cms, JSONObject question) {
        List<String> urls = new ArrayList<>();
        JSONArray files = question.getString("files") == null || question.getString("files").isEmpty() ? new JSONArray() : JSON.parseArray(question.getString("files"));
        for (Object record : files) {
            JSONObject file = (JSONObject) record;
            JSONObject upload = "image".equals(file.getString("type")) ? file.getJSONObject("data") : cms.find("uploads", "vid", file.getString("data"));
            if (upload != null) {
                urls.add(upload.getString("url"));
            }
        }
        return urls;
    }

    private static final String[] CONSULT_STATES = {"待审核", "已审核", "处理中", "已办结", "不予处理", "已转办", "已回复"};

    /**
     * A question as its asker's page shows it (DetailsActivity.DetailsEntity): its text and state (cstatus 1 waiting for
     * a reply, 3 replied, 4 rated), attachments, the replies, votes and rating; mtid is the asker, area the path
     * province|city|area of the question.
     */
    private static JSONObject askDetail(CmsServer cms, JSONObject question) {
        JSONObject start = consultStart(cms, question.getString("siteid"));
        JSONObject group = cms.find("consult_groups", "name", question.getString("source"));
        JSONObject detail = new JSONObject();
        detail.put("title", question.getString("title"));
        detail.put("content", question.getString("content"));
        detail.put("created_at", question.getString("published"));
        detail.put("status_str", CONSULT_STATES[question.getIntValue("status")]);
        List<JSONObject> replies = consultReplies(cms, question.getString("contentid"));
        detail.put("cstatus", replies.isEmpty() ? 1 : question.getIntValue("scope") > 0 ? 4 : 3);
        detail.put("scope", question.getIntValue("scope"));
        detail.put("scope_type", 1);
        detail.put("auto_evaluatetime", start.getIntValue("comment_time") * 24);
        detail.put("had_chase", cms.find("consults", "pid", question.getString("contentid")) != null);
        detail.put("mtid", question.getIntValue("memberid"));
        detail.put("znum", question.getIntValue("znum"));
        detail.put("cnum", question.getIntValue("cnum"));
        detail.put("area", start.getString("province_id") + "|" + start.getString("city_id") + "|" + question.getString("areaid"));
        detail.put("dept_name", question.getString("source"));
        detail.put("dept_id", group == null ? 0 : group.getIntValue("id"));
        detail.put("url", question.getString("url"));
        JSONArray attachments = new JSONArray();
        for (String url : attachmentUrls(cms, question)) {
            attachments.add(reply("url", url));
        }
        detail.put("attachments", attachments);
        JSONArray replyList = new JSONArray();
        for (JSONObject record : replies) {
            JSONObject replier = cms.find("consult_groups", "id", record.getString("groupid"));
            JSONObject reply = new JSONObject();
            reply.put("reply", record.getString("content"));
            reply.put("dept_title", replier == null ? "" : replier.getString("name"));
            reply.put("dept_pic", replier == null ? "" : replier.getString("thumb"));
            reply.put("created_at", record.getString("created"));
            reply.put("attachments", new JSONArray());
            replyList.add(reply);
        }
        detail.put("reply", replyList);
        return detail;
    }

    /** A question as my questions list it (ConsultDetailEntity): its text and attachments, the replies, open to rating once replied. */
    private static JSONObject myQuestion(CmsServer cms, JSONObject question) {
        JSONObject item = new JSONObject();
        item.put("contentid", question.getString("contentid"));
        item.put("title", question.getString("title"));
        item.put("created", question.getString("published"));
        item.put("status", question.getIntValue("status"));
        item.put("groupname", question.getString("source"));
        item.put("score", question.getIntValue("score"));
        item.put("digg", question.getIntValue("znum"));
        JSONObject contents = reply("text", question.getString("content"));
        JSONArray images = new JSONArray();
        for (String url : attachmentUrls(cms, question)) {
            images.add(reply("content", url));
        }
        contents.put("image", images);
        item.put("contents", contents);
        JSONArray replies = new JSONArray();
        for (JSONObject record : consultReplies(cms, question.getString("contentid"))) {
            JSONObject replier = cms.find("consult_groups", "id", record.getString("groupid"));
            JSONObject reply = new JSONObject();
            reply.put("replyid", record.getString("id"));
            JSONObject group = new JSONObject();
            group.put("groupid", record.getIntValue("groupid"));
            group.put("name", replier == null ? "" : replier.getString("name"));
            reply.put("group", group);
            reply.put("content", record.getString("content"));
            reply.put("created", record.getString("created"));
            replies.add(reply);
        }
        item.put("reply", replies);
        item.put("rated_open", replies.isEmpty() ? 0 : 1);
        return item;
    }

    /** An area of the cities table as the area lists name it (id, name). */
    private static JSONObject areaItem(JSONObject area) {
        JSONObject item = reply("id", area.getString("id"));
        item.put("name", area.getString("name"));
        return item;
    }

    /** Whether an area is the given one or lies under it in the cities table. */
    private static boolean within(CmsServer cms, String areaId, String ancestor) {
        JSONObject area = cms.find("cities", "id", areaId);
        return ancestor.equals(areaId) || area != null && within(cms, area.getString("parentid"), ancestor);
    }

    /** The areas one level below an area of the cities table. */
    private static List<Object> children(CmsServer cms, JSONObject area) {
        List<Object> children = new ArrayList<>();
        for (Object record : cms.table("cities")) {
            if (area.getString("id").equals(((JSONObject) record).getString("parentid"))) {
                children.add(record);
            }
        }
        return children;
    }

    /** A filter the request leaves empty matches every record. */
    private static boolean matches(JSONObject record, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(record.get(key)));
    }

    /** Whether a text holds one of the sensitive words. */
    private static boolean sensitive(CmsServer cms, String text) {
        for (Object record : cms.table("sensitive_words")) {
            if (text != null && text.contains(((JSONObject) record).getString("word"))) {
                return true;
            }
        }
        return false;
    }

    /** Refuses a text that holds sensitive words, naming them. */
    private static void refuseSensitive(CmsServer cms, String text) {
        List<String> found = new ArrayList<>();
        for (Object record : cms.table("sensitive_words")) {
            String word = ((JSONObject) record).getString("word");
            if (text != null && text.contains(word)) {
                found.add(word);
            }
        }
        if (!found.isEmpty()) {
            throw new CmsServer.Refusal("内容含有敏感词：" + String.join("、", found), found);
        }
    }

    /** The accounts, with whether the member follows each; only those it follows when followedOnly. */
    private static JSONArray accounts(CmsServer cms, String memberId, boolean followedOnly) {
        JSONArray accounts = new JSONArray();
        for (Object record : cms.table("oa_accounts")) {
            JSONObject account = new JSONObject(new HashMap<>((JSONObject) record));
            boolean followed = subscribed(cms, memberId, account.getString("accountId"));
            account.put("issubscribed", followed ? 1 : 0);
            if (followed || !followedOnly) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    private static boolean subscribed(CmsServer cms, String memberId, String accountId) {
        return cms.find("oa_subscriptions", "memberid", memberId, "accountId", accountId) != null;
    }

    /** The member follows the account, if not yet. */
    private static void follow(CmsServer cms, String memberId, String accountId) {
        if (!subscribed(cms, memberId, accountId)) {
            JSONObject subscription = new JSONObject();
            subscription.put("memberid", memberId);
            subscription.put("accountId", accountId);
            cms.add("oa_subscriptions", subscription);
        }
    }

    /**
     * The accounts' consults (politics_type 2), newest first: of one account, of one member, answered (with a reply)
     * or not, each filter when given.
     */
    private static List<Object> poaConsults(CmsServer cms, String accountId, String memberId, String answered) {
        List<Object> consults = new ArrayList<>();
        for (Object record : cms.table("consults")) {
            JSONObject consult = (JSONObject) record;
            if (consult.getIntValue("politics_type") == 2 && matches(consult, "accountid", accountId) && matches(consult, "memberid", memberId)
                    && (answered == null || consultReplies(cms, consult.getString("contentid")).isEmpty() != "true".equals(answered))) {
                consults.add(0, consult);
            }
        }
        return consults;
    }

    /** A page of political-account information, newest first, of the asked content type (0: all) and with the keyword in its title. */
    private static JSONObject poaInfos(CmsServer cms, Map<String, String> params) {
        String type = params.getOrDefault("contenttype", "");
        String keyword = params.getOrDefault("keyword", "");
        JSONArray found = new JSONArray();
        for (Object info : cms.table("poa_infos")) {
            JSONObject item = (JSONObject) info;
            if ((type.isEmpty() || "0".equals(type) || type.equals(item.getString("contenttype"))) && item.getString("title").contains(keyword)) {
                found.add(0, item);
            }
        }
        return page("data", found, params);
    }

    /** One page of the Weibo ("weibo") or WeChat ("wechat") posts, of one account when its id is given. */
    private static JSONObject ralroFenPage(CmsServer cms, String type, String idKey, Map<String, String> params) {
        JSONArray posts = new JSONArray();
        for (Object item : cms.table("ralrofen_posts")) {
            JSONObject post = (JSONObject) item;
            String id = params.get(idKey);
            if (type.equals(post.getString("type")) && (id == null || id.isEmpty() || id.equals(post.getString(idKey)))) {
                posts.add(post);
            }
        }
        return reply("list", CmsServer.slice(posts, params));
    }

    /** A reply of one field. */
    private static JSONObject reply(String key, Object value) {
        JSONObject reply = new JSONObject();
        reply.put(key, value);
        return reply;
    }

    /** A reply of the request's page of a list, and whether another page follows. */
    private static JSONObject page(String key, List<Object> all, Map<String, String> params) {
        JSONObject reply = reply(key, CmsServer.slice(all, params));
        reply.put("nextpage", CmsServer.hasNext(all, params));
        return reply;
    }

    /** Whether the request's login token was given to its member and has not expired. */
    private static boolean validToken(CmsServer cms, Map<String, String> params) {
        JSONObject token = cms.find("login_tokens", "token", params.get("token"));
        return token != null && token.getString("memberid").equals(params.get("memberid")) && token.getLongValue("expires") > System.currentTimeMillis();
    }

    /** A scan-login answer: its code and message. */
    private static JSONObject code(String code, String message) {
        JSONObject reply = reply("code", code);
        reply.put("message", message);
        return reply;
    }

    /** The signed-in member a request names; the CMS refuses member routes without one. */
    private static String member(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new CmsServer.Refusal("请先登录");
        }
        return memberId;
    }
}
