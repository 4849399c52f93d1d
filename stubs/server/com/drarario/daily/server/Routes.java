/*
 * Server stand-in for the app's API (the real server can't be had): the routes, one per ApiClient
 * method, at the path that ApiClient uses. Every answer is computed from the
 * store and the request; image paths in the store get the server's own address in front.
 */
package com.drarario.daily.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/** Route path (after the API prefix) to the code that answers it. */
final class Routes {

    static final int PAGE_SIZE = 20;

    /** An HTML answer (the web page of a post). */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private final Store s;
    private final String root;
    private final Path imageDir;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, int[]> imageSizes = new HashMap<>();
    private long uploadTokens;
    private final Set<String> issuedUploadTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Uploaded images by name, served under images/ like the data's own. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    Routes(Store store, String root, Path imageDir) {
        this.s = store;
        this.root = root;
        this.imageDir = imageDir;

        // posts
        routes.put("post", r -> one("post", post(s.livePost(r.lng("postId")), viewer(r))));
        routes.put("posts/owner", this::ownerPosts);
        routes.put("posts/owner/paged", this::ownerPostsPaged);
        routes.put("posts/recommend", this::recommendPosts);
        routes.put("posts/tag", r -> {
            long tagId = r.lng("tagId");
            return cursor(r, tagId == -100 ? p -> p.special : p -> p.tagId == tagId);
        });
        routes.put("posts/special", r -> cursor(r, p -> p.special));
        routes.put("posts/all", r -> cursor(r, p -> true));
        routes.put("posts/top", r -> {
            long tagId = r.lng("tagId", 0);
            return postsResult(livePosts(p -> p.stickTop && (tagId <= 0 || p.tagId == tagId)), "flush", viewer(r));
        });
        routes.put("posts/active", r -> {
            long activeId = r.lng("activeId");
            return cursor(r, p -> p.activeId == activeId);
        });
        routes.put("posts/metas", this::postMetas);
        routes.put("post/pictures", r -> {
            Store.Post p = s.livePost(r.lng("postId"));
            JsonArray pictures = new JsonArray();
            for (String image : p.images != null && !p.images.isEmpty() ? p.images : Collections.singletonList(p.image)) {
                pictures.add(url(image));
            }
            return one("pictures", pictures);
        });
        routes.put("user/likes", this::likedPosts);

        // writes on posts
        routes.put("post/like", r -> {
            s.setLike(needUser(r).id, r.lng("postId"), true);
            return ok(true);
        });
        routes.put("post/unlike", r -> {
            s.setLike(needUser(r).id, r.lng("postId"), false);
            return ok(true);
        });
        routes.put("post/create", this::createPost);
        routes.put("comment/add", r -> {
            Store.User u = needUser(r);
            Store.Comment c = s.addComment(u.id, r.lng("postId"), r.need("content"));
            JsonObject out = one("post", post(s.livePost(c.postId), u));
            out.add("comment", comment(c));
            return out;
        });
        routes.put("post/delete", r -> {
            s.deletePost(needUser(r).id, r.lng("postId"));
            return ok(true);
        });
        routes.put("post/share", r -> {
            s.share(needUser(r).id, r.lng("postId"));
            return ok(true);
        });
        routes.put("post/report", r -> {
            Store.User u = viewer(r);
            s.addReport(u == null ? 0 : u.id, r.lng("postId"), r.str("type", ""));
            return ok(true);
        });
        routes.put("comments", this::comments);

        // users and topics
        routes.put("follow", r -> follow(r, true));
        routes.put("unfollow", r -> follow(r, false));
        routes.put("user", this::user);
        routes.put("user/exchange", r -> {
            Store.User u = needUser(r);
            if (!s.exchangeExp(u.id)) {
                throw new ApiException(400, "nothing to exchange");
            }
            JsonObject e = new JsonObject();
            e.addProperty("level", Store.level(u));
            e.addProperty("exp", u.exp);
            e.addProperty("rexp", u.rexp);
            return one("expExchange", e);
        });
        routes.put("user/fans", this::fans);
        routes.put("user/follows", r -> {
            Store.User of = userOr404(r.lng("uid"));
            Set<Long> ids = s.followUsers.getOrDefault(of.id, Collections.emptySet());
            return users(page(r, new ArrayList<>(ids)), viewer(r));
        });
        routes.put("post/likers", r -> {
            Store.Post p = s.livePost(r.lng("postId"));
            List<Long> ids = new ArrayList<>(s.likes.getOrDefault(p.id, Collections.emptySet()));
            Collections.reverse(ids);
            return users(page(r, ids), viewer(r));
        });
        routes.put("user/topics", r -> {
            Store.User of = userOr404(r.lng("uid"));
            List<Store.Topic> list = new ArrayList<>();
            for (Long id : s.followTopics.getOrDefault(of.id, Collections.emptySet())) {
                list.add(s.topics.get(id));
            }
            return topics(page(r, list), viewer(r));
        });
        routes.put("topic", r -> one("topic", topic(topicOr404(r.lng("topicId")), viewer(r))));
        routes.put("topics/hot", r -> {
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : s.topics.values()) {
                if (t.id > 0) {
                    list.add(t);
                }
            }
            list.sort(Comparator.comparingInt((Store.Topic t) -> -s.topicFollowerCount(t.id)).thenComparingLong(t -> t.id));
            return topics(page(r, list), viewer(r));
        });
        routes.put("tags", r -> {
            JsonArray tags = new JsonArray();
            for (Store.Topic t : s.topics.values()) {
                if (t.column) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tagId", t.id);
                    o.addProperty("tagName", t.name);
                    tags.add(o);
                }
            }
            return one("tags", tags);
        });
        routes.put("search", this::search);

        // sessions and messages
        routes.put("login", this::login);
        routes.put("logout", r -> {
            needUser(r);
            return ok(s.logout(r.str("token")));
        });
        routes.put("messages", this::messages);
        routes.put("messages/stat", r -> {
            Store.User u = needUser(r);
            Store.Message newest = null;
            int count = 0;
            for (Store.Message m : s.messages.values()) {
                if (m.toUserId == u.id && !m.read) {
                    count++;
                    if (newest == null || m.id > newest.id) {
                        newest = m;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", count);
            Store.User from = newest == null ? null : s.users.get(newest.fromUserId);
            if (from != null) {
                o.addProperty("userAvatar", url(from.avatar));
            }
            return o;
        });

        // banners, app settings, upload token
        routes.put("banners", this::banners);
        routes.put("app/branch-config", r -> {
            JsonObject data = s.branchConfig.deepCopy();
            if (data.has("extraApp")) {
                JsonObject extra = data.getAsJsonObject("extraApp");
                extra.addProperty("imageUrl", url(extra.get("imageUrl").getAsString()));
                extra.addProperty("linkUrl", link(extra.get("linkUrl").getAsString()));
            }
            return one("data", data);
        });
        routes.put("app/extra-option", r -> s.extraOption.deepCopy());
        routes.put("app/update", r -> {
            int versionCode = r.integer("versionCode", 0);
            JsonObject app = null;
            if (s.app.get("versionCode").getAsInt() > versionCode) {
                app = new JsonObject();
                app.addProperty("versionName", s.app.get("versionName").getAsString());
                app.addProperty("updateInfo", s.app.get("updateInfo").getAsString());
                app.addProperty("url", url(s.app.get("url").getAsString()));
            }
            return one("app", app == null ? JsonNull.INSTANCE : app);
        });
        routes.put("qiniu/token", r -> {
            uploadTokens++;
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            JsonObject t = new JsonObject();
            t.addProperty("value", "upload-" + uploadTokens + ":" + Long.toHexString(deadline * 31 + uploadTokens) + ":" + deadline);
            issuedUploadTokens.add(t.get("value").getAsString());
            return one("token", t);
        });
        routes.put("upload", r -> {
            if (!issuedUploadTokens.contains(r.str("uploadToken", ""))) {
                throw new ApiException(403, "unknown upload token");
            }
            if (r.body.length == 0) {
                throw new ApiException(400, "no image");
            }
            String name = "upload-" + (uploads.size() + 1) + ".img";
            uploads.put(name, r.body);
            return one("url", new com.google.gson.JsonPrimitive(url("images/" + name)));
        });

        // actives
        routes.put("actives", r -> actives(page(r, new ArrayList<>(s.actives.values()))));
        routes.put("actives/hottest", r -> {
            List<Store.Active> hot = new ArrayList<>();
            for (Store.Active a : s.actives.values()) {
                if (a.hot) {
                    hot.add(a);
                }
            }
            return actives(hot);
        });
        routes.put("active", r -> one("active", active(activeOr404(r.lng("activeId")))));

        // the news list and the image list of the app's demo screens, made from the posts
        routes.put("news", this::news);
        routes.put("demo/image-list", r -> {
            List<String> images = new ArrayList<>();
            for (Store.Post p : livePosts(p -> true)) {
                for (String image : p.images != null && !p.images.isEmpty() ? p.images : Collections.singletonList(p.image)) {
                    if (image != null && !images.contains(image)) {
                        images.add(image);
                    }
                }
            }
            int start = Math.max(0, Math.min(images.size(), r.integer("start", 0)));
            int end = Math.min(images.size(), start + Math.max(1, r.integer("num", PAGE_SIZE)));
            JsonArray list = new JsonArray();
            for (String image : images.subList(start, end)) {
                JsonObject o = new JsonObject();
                o.addProperty("pic", url(image));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("has_more", end < images.size());
            return one("data", data);
        });

        // materials
        routes.put("materials", r -> {
            JsonArray list = new JsonArray();
            if (r.list("ids").isEmpty()) {
                for (Store.Material m : s.materials.values()) {
                    list.add(material(m));
                }
            }
            for (String id : r.list("ids")) {
                Store.Material m = s.materials.get(parseId(id));
                if (m != null) {
                    list.add(material(m));
                }
            }
            return one("materials", list);
        });
        routes.put("materials/package-sets", r -> {
            JsonArray sets = new JsonArray();
            for (Store.PackageSet set : s.packageSets) {
                JsonObject o = new JsonObject();
                o.addProperty("title", set.title);
                JsonArray packages = new JsonArray();
                for (String id : set.packages) {
                    if (s.packages.containsKey(id)) {
                        packages.add(materialPackage(s.packages.get(id)));
                    }
                }
                o.add("packages", packages);
                sets.add(o);
            }
            return one("packageSets", sets);
        });
        routes.put("materials/package", r -> {
            Store.MaterialPackage p = s.packages.get(r.need("packageId"));
            if (p == null) {
                throw new ApiException(404, "no such package " + r.str("packageId"));
            }
            JsonArray frames = new JsonArray();
            JsonArray pasters = new JsonArray();
            for (Store.Material m : s.materials.values()) {
                if (p.idUK.equals(m.packageId)) {
                    ("frame".equals(m.type) ? frames : pasters).add(material(m));
                }
            }
            JsonObject content = new JsonObject();
            content.add("frames", frames);
            content.add("pasters", pasters);
            JsonObject data = new JsonObject();
            data.add("materialPackage", materialPackage(p));
            data.add("material", materialPackage(p));
            data.add("content", content);
            return one("data", data);
        });
    }

    Object handle(Req r) {
        Function<Req, Object> route = routes.get(r.path);
        if (route == null) {
            throw new ApiException(404, "no such route: " + r.path);
        }
        synchronized (s) {
            return route.apply(r);
        }
    }

    static JsonObject errorBody(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    /** The web page of a post (its url and shareUrl point here). */
    Page page(long postId) {
        synchronized (s) {
            Store.Post p = s.livePost(postId);
            Store.User author = s.users.get(p.authorId);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(p.title)).append("</title></head><body><h1>").append(escape(p.title)).append("</h1>");
            html.append("<p>").append(escape(author == null ? "" : author.displayName)).append(" · ").append(p.date).append("</p>");
            for (String image : p.images != null && !p.images.isEmpty() ? p.images : Collections.singletonList(p.image)) {
                if (image != null) {
                    html.append("<p><img src=\"").append(escape(url(image))).append("\"></p>");
                }
            }
            html.append("<p>").append(escape(p.excerpt == null ? "" : p.excerpt)).append("</p>");
            for (Store.Comment c : s.comments.values()) {
                if (c.postId == p.id) {
                    Store.User u = s.users.get(c.userId);
                    html.append("<p>").append(escape(u == null ? "" : u.displayName)).append(": ").append(escape(c.content)).append("</p>");
                }
            }
            return new Page(html.append("</body></html>").toString());
        }
    }

    // ---- post lists -------------------------------------------------------------------------

    private Object ownerPosts(Req r) {
        long owner = r.lng("ownerId");
        List<Store.Post> all = livePosts(p -> p.authorId == owner || p.tagId == owner);
        long sinceId = r.lng("sinceId", 0);
        if (sinceId > 0) {
            return postsResult(first(filter(all, p -> p.id < sinceId), PAGE_SIZE), "append", viewer(r));
        }
        return postsResult(first(all, PAGE_SIZE), "flush", viewer(r));
    }

    private Object ownerPostsPaged(Req r) {
        long owner = r.lng("ownerId");
        int page = Math.max(1, r.integer("page", 1));
        return postsResult(page(r, livePosts(p -> p.authorId == owner || p.tagId == owner)), page == 1 ? "flush" : "append", viewer(r));
    }

    private Object recommendPosts(Req r) {
        long tagId = r.lng("tagId", 0);
        int count = Math.max(0, r.integer("count", 0));
        // tagId -1 is the Latest list: every post, newest first
        List<Store.Post> all = livePosts(p -> tagId == -1 || p.recommend && (tagId <= 0 || p.tagId == tagId));
        boolean down = r.integer("upDown", 0) == 1;
        // a pull-down on the Latest list starts again from the newest post
        boolean newest = count == 0 || tagId == -1 && down;
        int offset = newest || count >= all.size() ? 0 : count;
        List<Store.Post> list = all.subList(offset, Math.min(all.size(), offset + PAGE_SIZE));
        String mode = newest ? "flush" : down ? "prepend" : "append";
        return postsResult(list, mode, viewer(r));
    }

    /** Cursor paging: maxId → older than it (append); minId → newer than it (prepend); else newest (flush). */
    private Object cursor(Req r, Predicate<Store.Post> which) {
        List<Store.Post> all = livePosts(which);
        long maxId = r.lng("maxId", 0);
        long minId = r.lng("minId", 0);
        if (maxId > 0) {
            return postsResult(first(filter(all, p -> p.id < maxId), PAGE_SIZE), "append", viewer(r));
        }
        if (minId > 0) {
            List<Store.Post> newer = filter(all, p -> p.id > minId);
            // the newest ones, but at most a page
            return postsResult(first(newer, PAGE_SIZE), "prepend", viewer(r));
        }
        return postsResult(first(all, PAGE_SIZE), "flush", viewer(r));
    }

    private Object likedPosts(Req r) {
        Store.User of = userOr404(r.lng("uid"));
        List<Store.Post> liked = livePosts(p -> s.likes(of.id, p.id));
        liked.sort(Comparator.comparingLong(p -> -s.likeOrder(of.id, p.id)));
        JsonArray posts = new JsonArray();
        Store.User viewer = viewer(r);
        for (Store.Post p : page(r, liked)) {
            posts.add(post(p, viewer));
        }
        return one("posts", posts);
    }

    private Object postMetas(Req r) {
        Store.User viewer = viewer(r);
        JsonArray metas = new JsonArray();
        for (String id : r.list("ids")) {
            long postId = parseId(id);
            if (s.postExists(postId)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", postId);
                m.addProperty("commentCnt", s.commentCount(postId));
                m.addProperty("likeCnt", s.likeCount(postId));
                m.addProperty("liked", viewer != null && s.likes(viewer.id, postId) ? 1 : 0);
                metas.add(m);
            }
        }
        return one("postMetas", metas);
    }

    private Object createPost(Req r) {
        Store.User u = needUser(r);
        Store.Topic topic = s.topicByName(r.need("topicName").trim(), true);
        // objectId: the activity the post is made for, 0 for none
        long activeId = r.lng("objectId", 0);
        if (activeId != 0) {
            activeOr404(activeId);
        }
        Store.Post p = new Store.Post();
        p.type = "photo";
        p.authorId = u.id;
        p.tagId = topic.id;
        p.activeId = activeId;
        // the text typed at publish is the photo's text, which its card shows
        p.title = r.str("title", "");
        p.excerpt = p.title;
        p.image = r.need("image");
        if (p.image.startsWith(root)) {
            p.image = p.image.substring(root.length());
        }
        p.width = r.integer("width", 0);
        p.height = r.integer("height", 0);
        return one("post", post(s.addPost(p), u));
    }

    private Object comments(Req r) {
        Store.Post p = s.livePost(r.lng("postId"));
        int size = r.integer("size", PAGE_SIZE);
        long lastId = r.lng("lastId", 0);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : s.comments.values()) {
            if (c.postId == p.id && (lastId <= 0 || c.id < lastId)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong(c -> -c.id));
        JsonArray out = new JsonArray();
        for (Store.Comment c : first(list, Math.max(0, size))) {
            out.add(comment(c));
        }
        return one("comments", out);
    }

    // ---- users ------------------------------------------------------------------------------

    private Object follow(Req r, boolean on) {
        Store.User u = needUser(r);
        String type = r.need("type");
        long id = r.lng("objectId");
        if ("user".equals(type)) {
            s.setFollowUser(u.id, id, on);
        } else if ("tag".equals(type)) {
            s.setFollowTopic(u.id, id, on);
        } else {
            throw new ApiException(400, "bad parameter type: " + type);
        }
        return ok(true);
    }

    private Object user(Req r) {
        Store.User viewer = viewer(r);
        long uid = r.lng("uid", 0);
        Store.User u;
        if (uid == 0) {
            if (viewer == null) {
                throw new ApiException(401, "login required");
            }
            u = viewer;
        } else {
            u = userOr404(uid);
        }
        JsonObject o = user(u, viewer);
        if (viewer != null && viewer.id == u.id) {
            o.addProperty("token", r.str("token"));
        }
        return one("user", o);
    }

    private Object fans(Req r) {
        String type = r.str("type", "user");
        long uid = r.lng("uid");
        List<Long> ids = new ArrayList<>();
        if ("tag".equals(type)) {
            topicOr404(uid);
            for (Map.Entry<Long, Set<Long>> e : s.followTopics.entrySet()) {
                if (e.getValue().contains(uid)) {
                    ids.add(e.getKey());
                }
            }
            Collections.sort(ids);
        } else {
            ids.addAll(s.followersOf(userOr404(uid).id));
        }
        return users(page(r, ids), viewer(r));
    }

    private Object search(Req r) {
        String keyword = r.str("keyword", "").trim().toLowerCase();
        Store.User viewer = viewer(r);
        JsonArray users = new JsonArray();
        JsonArray topics = new JsonArray();
        if (!keyword.isEmpty()) {
            for (Store.User u : s.users.values()) {
                if (u.displayName != null && u.displayName.toLowerCase().contains(keyword)) {
                    users.add(user(u, viewer));
                }
            }
            for (Store.Topic t : s.topics.values()) {
                if (t.id > 0 && t.name.toLowerCase().contains(keyword)) {
                    topics.add(topic(t, viewer));
                }
            }
        }
        JsonObject search = new JsonObject();
        search.add("users", users);
        search.add("topics", topics);
        return one("search", search);
    }

    private Object login(Req r) {
        String platform = r.need("platform");
        if (!platform.equals("qq") && !platform.equals("wechat") && !platform.equals("weibo")) {
            throw new ApiException(400, "bad parameter platform: " + platform);
        }
        String openid = r.need("openid");
        String token = s.login(platform, openid);
        Store.User u = s.sessionUser(token);
        JsonObject o = user(u, u);
        o.addProperty("token", token);
        return one("user", o);
    }

    private Object messages(Req r) {
        Store.User u = needUser(r);
        long untilId = r.lng("untilId", 0);
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : s.messages.values()) {
            if (m.toUserId == u.id && (untilId <= 0 || m.id < untilId)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong(m -> -m.id));
        JsonArray out = new JsonArray();
        for (Store.Message m : first(list, PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("type", m.type);
            Store.User from = s.users.get(m.fromUserId);
            if (from != null) {
                o.add("user", user(from, u));
            }
            o.addProperty("content", m.content);
            o.addProperty("createTime", m.createTime);
            if (m.postId > 0 && s.postExists(m.postId)) {
                o.add("post", post(s.posts.get(m.postId), u));
            }
            out.add(o);
        }
        if (untilId <= 0) {
            for (Store.Message m : s.messages.values()) {
                if (m.toUserId == u.id) {
                    m.read = true;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", out);
        return one("data", data);
    }

    /** News: the live posts, newest first, with the hours since each was posted and its newest comment. */
    private Object news(Req r) {
        Store.User viewer = viewer(r);
        JsonArray list = new JsonArray();
        for (Store.Post p : livePosts(p -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", p.title);
            Store.User author = s.users.get(p.authorId);
            o.addProperty("source", author == null ? "" : author.displayName);
            o.addProperty("commentCount", s.commentCount(p.id));
            o.addProperty("publishTime", (int) Math.max(0, (System.currentTimeMillis() - Store.millis(p.date)) / 3600000L));
            JsonArray images = new JsonArray();
            // the list shows one image or three
            for (String image : p.images != null && p.images.size() >= 3 ? p.images : Collections.singletonList(p.image)) {
                if (image != null) {
                    images.add(url(image));
                }
            }
            o.add("imageUrls", images);
            o.addProperty("largeImage", "photo".equals(p.type));
            o.addProperty("markType", p.stickTop ? 2 : s.likeCount(p.id) >= 3 ? 1 : p.recommend ? 0 : -1);
            o.addProperty("favor", viewer != null && s.likes(viewer.id, p.id));
            o.addProperty("summary", p.excerpt);
            Store.Topic tag = s.topics.get(p.tagId);
            o.addProperty("local", tag == null ? "" : tag.name);
            List<String> comments = s.commentsOf(p.id);
            o.addProperty("comment", comments.isEmpty() ? "" : comments.get(comments.size() - 1));
            o.addProperty("read", false);
            list.add(o);
        }
        return one("news", list);
    }

    private Object banners(Req r) {
        String place = r.str("place", "shouye");
        JsonArray list = new JsonArray();
        int[] size = null;
        for (Store.Banner b : s.banners) {
            if (place.equals(b.place)) {
                JsonObject o = new JsonObject();
                o.addProperty("image", url(b.image));
                o.addProperty("title", b.title);
                o.addProperty("url", link(b.url));
                list.add(o);
                if (size == null) {
                    size = imageSize(b.image);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("banners", list);
        if (size != null) {
            JsonObject sz = new JsonObject();
            sz.addProperty("width", size[0]);
            sz.addProperty("height", size[1]);
            data.add("size", sz);
        }
        return one("data", data);
    }

    // ---- JSON of one thing ------------------------------------------------------------------

    JsonObject post(Store.Post p, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("type", p.type);
        o.addProperty("title", p.title);
        o.addProperty("excerpt", p.excerpt);
        String page = root + "p/" + p.id;
        o.addProperty("url", page);
        o.addProperty("shareUrl", page);
        o.addProperty("image", url(p.image));
        o.addProperty("imageSmall", url(p.image));
        o.addProperty("imageMedium", url(p.image));
        int[] size = p.width > 0 && p.height > 0 ? new int[] {p.width, p.height} : imageSize(p.image);
        if (size != null) {
            o.addProperty("imageWidth", size[0]);
            o.addProperty("imageHeight", size[1]);
        }
        Store.User author = s.users.get(p.authorId);
        o.addProperty("authorId", p.authorId);
        if (author != null) {
            o.addProperty("authorName", author.displayName);
            o.addProperty("authorAvatar", url(author.avatar));
        }
        Store.Topic tag = s.topics.get(p.tagId);
        o.addProperty("tagId", p.tagId);
        if (tag != null) {
            o.addProperty("tagName", tag.name);
        }
        int likeCnt = s.likeCount(p.id);
        if (p.stickTop) {
            o.addProperty("tactics", "置顶");
        } else if (likeCnt >= 3) {
            o.addProperty("tactics", "热门");
        }
        o.addProperty("date", p.date);
        o.addProperty("dateMills", Store.millis(p.date));
        o.addProperty("likeCnt", likeCnt);
        o.addProperty("commentCnt", s.commentCount(p.id));
        o.addProperty("liked", viewer != null && s.likes(viewer.id, p.id) ? 1 : 0);
        o.addProperty("isStickTop", p.stickTop);
        Store.Active active = s.actives.get(p.activeId);
        if (active != null) {
            o.add("active", active(active));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("type", p.type);
        if (p.images != null && !p.images.isEmpty()) {
            JsonArray images = new JsonArray();
            for (String image : p.images) {
                images.add(url(image));
            }
            meta.add("images", images);
        }
        if ("gif".equals(p.type)) {
            meta.addProperty("directUrl", url(p.image));
        } else if ("video".equals(p.type) || "article".equals(p.type)) {
            meta.addProperty("directUrl", page);
        }
        if (p.frame != null) {
            meta.addProperty("frame", p.frame);
        }
        if (p.duration != null) {
            meta.addProperty("duration", p.duration);
        }
        if (meta.size() > 1) {
            o.add("metaExtra", meta);
        }
        return o;
    }

    JsonObject user(Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("displayName", u.displayName);
        o.addProperty("avatar", url(u.avatar));
        o.addProperty("level", Store.level(u));
        o.addProperty("exp", u.exp);
        o.addProperty("rexp", u.rexp);
        int followUsers = s.followUsers.getOrDefault(u.id, Collections.emptySet()).size();
        int followTags = s.followTopics.getOrDefault(u.id, Collections.emptySet()).size();
        o.addProperty("fansCnt", s.followersOf(u.id).size());
        o.addProperty("followCnt", followUsers + followTags);
        o.addProperty("following", viewer != null && s.followsUser(viewer.id, u.id) ? 1 : 0);
        Set<Long> takenPart = new HashSet<>();
        int postCnt = 0;
        int likeCnt = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.deleted) {
                continue;
            }
            if (p.authorId == u.id) {
                postCnt++;
                takenPart.add(p.id);
            }
            if (s.likes(u.id, p.id)) {
                likeCnt++;
            }
        }
        for (Store.Comment c : s.comments.values()) {
            if (c.userId == u.id && s.postExists(c.postId)) {
                takenPart.add(c.postId);
            }
        }
        o.addProperty("registered", takenPart.size());
        o.addProperty("postCnt", postCnt);
        o.addProperty("likeCnt", likeCnt);
        o.addProperty("followUserCnt", followUsers);
        o.addProperty("followTagCnt", followTags);
        return o;
    }

    JsonObject topic(Store.Topic t, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("cover", url(t.cover));
        o.addProperty("followCnt", s.topicFollowerCount(t.id));
        o.addProperty("following", viewer != null && s.followsTopic(viewer.id, t.id) ? 1 : 0);
        return o;
    }

    JsonObject comment(Store.Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("userId", c.userId);
        Store.User u = s.users.get(c.userId);
        if (u != null) {
            o.addProperty("authorName", u.displayName);
            o.addProperty("authorAtatar", url(u.avatar));
        }
        o.addProperty("content", c.content);
        o.addProperty("date", c.date);
        return o;
    }

    JsonObject active(Store.Active a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("desc", a.desc);
        o.addProperty("cover", url(a.cover));
        return o;
    }

    JsonObject material(Store.Material m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("title", m.title);
        o.addProperty("desc", m.desc);
        o.addProperty("url", url(m.url));
        o.addProperty("urlOrgin", url(m.url));
        o.addProperty("date", m.date == null ? null : m.date.substring(0, Math.min(10, m.date.length())));
        o.addProperty("del", 0);
        o.addProperty("frameSetId", parseId(m.packageId));
        o.addProperty("frameType", m.frameType);
        o.addProperty("isOffline", false);
        o.addProperty("offlineUri", "");
        return o;
    }

    JsonObject materialPackage(Store.MaterialPackage p) {
        JsonObject o = new JsonObject();
        o.addProperty("idUK", p.idUK);
        o.addProperty("title", p.title);
        o.addProperty("desc", p.desc);
        o.addProperty("cover", url(p.cover));
        o.addProperty("isRecommendPackage", p.isRecommendPackage);
        return o;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The user of the request's token; an unknown or empty token counts as none. */
    private Store.User viewer(Req r) {
        return s.sessionUser(r.str("token"));
    }

    private Store.User needUser(Req r) {
        Store.User u = viewer(r);
        if (u == null) {
            throw new ApiException(401, "login required");
        }
        return u;
    }

    private Store.User userOr404(long id) {
        Store.User u = s.users.get(id);
        if (u == null) {
            throw new ApiException(404, "no such user " + id);
        }
        return u;
    }

    private Store.Topic topicOr404(long id) {
        Store.Topic t = s.topics.get(id);
        if (t == null) {
            throw new ApiException(404, "no such topic " + id);
        }
        return t;
    }

    private Store.Active activeOr404(long id) {
        Store.Active a = s.actives.get(id);
        if (a == null) {
            throw new ApiException(404, "no such active " + id);
        }
        return a;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "bad id: " + id);
        }
    }

    /** Live posts that match, newest (highest id) first. */
    private List<Store.Post> livePosts(Predicate<Store.Post> which) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (!p.deleted && which.test(p)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong(p -> -p.id));
        return out;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> which) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (which.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static <T> List<T> first(List<T> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    /** Page `page` (1-based) of `size` (default 20) of a list. */
    private static <T> List<T> page(Req r, List<T> list) {
        int page = Math.max(1, r.integer("page", 1));
        int size = r.integer("size", PAGE_SIZE);
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private JsonObject postsResult(List<Store.Post> posts, String append, Store.User viewer) {
        JsonArray list = new JsonArray();
        for (Store.Post p : posts) {
            list.add(post(p, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("posts", list);
        data.addProperty("append", append);
        return one("data", data);
    }

    private JsonObject users(List<Long> ids, Store.User viewer) {
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            Store.User u = s.users.get(id);
            if (u != null) {
                list.add(user(u, viewer));
            }
        }
        return one("users", list);
    }

    private JsonObject topics(List<Store.Topic> topics, Store.User viewer) {
        JsonArray list = new JsonArray();
        for (Store.Topic t : topics) {
            list.add(topic(t, viewer));
        }
        return one("topics", list);
    }

    private JsonObject actives(List<Store.Active> actives) {
        JsonArray list = new JsonArray();
        for (Store.Active a : actives) {
            list.add(active(a));
        }
        return one("actives", list);
    }

    private static JsonObject one(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static JsonObject ok(boolean success) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        return o;
    }

    /** A path of the store ("images/x.png") as a URL of this server; a full URL stays as it is. */
    private String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return root + path;
    }

    /** A link of the store, with "{root}" standing for this server's address. */
    private String link(String link) {
        return link == null ? null : link.replace("{root}", root);
    }

    /** Width and height of one of our PNG or GIF files, read from its header; null for other images. */
    private int[] imageSize(String path) {
        if (path == null || !path.startsWith("images/")) {
            return null;
        }
        if (imageSizes.containsKey(path)) {
            return imageSizes.get(path);
        }
        int[] size = null;
        Path file = imageDir.resolve(path.substring("images/".length()));
        try (InputStream in = Files.newInputStream(file)) {
            byte[] h = new byte[24];
            if (in.read(h) == 24) {
                if (h[0] == (byte) 0x89 && h[1] == 'P') {
                    size = new int[] {int32(h, 16), int32(h, 20)};
                } else if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') {
                    size = new int[] {(h[6] & 0xff) | (h[7] & 0xff) << 8, (h[8] & 0xff) | (h[9] & 0xff) << 8};
                }
            }
        } catch (IOException e) {
            size = null;
        }
        imageSizes.put(path, size);
        return size;
    }

    private static int int32(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
