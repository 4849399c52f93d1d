/*
 * Server stand-in for the app's API (the real server can't be had): the in-memory store, loaded
 * from data.json. Routes read and change it; tests read it through the public query methods.
 */
package com.drarario.daily.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/** Users, topics, posts, comments and the rest, with follows, likes, sessions and reports. */
public final class Store {

    /** Exp that one level costs. */
    static final int EXP_PER_LEVEL = 100;
    /** Exchangeable exp that a share of a post earns (once per user and post). */
    static final int SHARE_REWARD = 5;

    static final class User {
        long id;
        String displayName;
        String avatar;
        String platform;
        String openid;
        long exp;
        int rexp;
    }

    /** A topic, also called a tag; column topics are the home columns, in data order. */
    static final class Topic {
        long id;
        String name;
        String cover;
        boolean column;
    }

    static final class Post {
        long id;
        String type;
        long authorId;
        long tagId;
        long activeId;
        String title;
        String excerpt;
        String image;
        List<String> images;
        String directUrl;
        String frame;
        String duration;
        String date;
        boolean stickTop;
        boolean recommend;
        boolean special;
        int width;
        int height;
        transient boolean deleted;
    }

    static final class Comment {
        long id;
        long postId;
        long userId;
        String content;
        String date;
    }

    static final class Banner {
        long id;
        String place;
        String title;
        String image;
        String url;
    }

    static final class Active {
        long id;
        String title;
        String desc;
        String cover;
        boolean hot;
    }

    static final class Material {
        long id;
        String type;
        String title;
        String desc;
        String url;
        String packageId;
        int frameType;
        String date;
    }

    static final class MaterialPackage {
        String idUK;
        String title;
        String desc;
        String cover;
        boolean isRecommendPackage;
    }

    static final class PackageSet {
        String title;
        List<String> packages;
    }

    static final class Message {
        long id;
        long toUserId;
        long fromUserId;
        String type;
        String content;
        long postId;
        String createTime;
        transient boolean read;
    }

    static final class Report {
        final long userId;
        final long postId;
        final String type;

        Report(long userId, long postId, String type) {
            this.userId = userId;
            this.postId = postId;
            this.type = type;
        }
    }

    /** The shape of data.json. */
    private static final class Data {
        List<User> users;
        List<Topic> topics;
        List<Post> posts;
        List<Comment> comments;
        List<Banner> banners;
        List<Active> actives;
        List<Material> materials;
        List<MaterialPackage> packages;
        List<PackageSet> packageSets;
        List<Message> messages;
        List<long[]> followUsers;
        List<long[]> followTopics;
        List<long[]> likes;
        JsonObject app;
        JsonObject branchConfig;
        JsonObject extraOption;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Banner> banners = new ArrayList<>();
    final Map<Long, Active> actives = new LinkedHashMap<>();
    final Map<Long, Material> materials = new LinkedHashMap<>();
    final Map<String, MaterialPackage> packages = new LinkedHashMap<>();
    final List<PackageSet> packageSets = new ArrayList<>();
    final Map<Long, Message> messages = new LinkedHashMap<>();
    /** follower id -> followed user ids, in the order they were followed. */
    final Map<Long, Set<Long>> followUsers = new HashMap<>();
    /** user id -> followed topic ids. */
    final Map<Long, Set<Long>> followTopics = new HashMap<>();
    /** post id -> ids of users who like it, in the order they liked. */
    final Map<Long, Set<Long>> likes = new HashMap<>();
    /** "userId:postId" -> order of the like (larger = newer). */
    final Map<String, Long> likeOrder = new HashMap<>();
    private long likeCounter = 1;
    /** session token -> user id. */
    final Map<String, Long> sessions = new HashMap<>();
    /** "userId:postId" of shares that were rewarded. */
    final Set<String> rewardedShares = new HashSet<>();
    final List<Report> reports = new ArrayList<>();
    JsonObject app;
    JsonObject branchConfig;
    JsonObject extraOption;
    /** Ids: topics below 1000, users 1000-99999, posts from 100000; comments and messages count on their own. */
    private long nextTopicId;
    private long nextUserId;
    private long nextPostId;
    private long nextId;

    static Store load(Path file) throws IOException {
        Data d = StubServer.gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class);
        Store s = new Store();
        for (User u : orEmpty(d.users)) {
            s.users.put(u.id, u);
        }
        for (Topic t : orEmpty(d.topics)) {
            s.topics.put(t.id, t);
        }
        for (Post p : orEmpty(d.posts)) {
            s.posts.put(p.id, p);
        }
        for (Comment c : orEmpty(d.comments)) {
            s.comments.put(c.id, c);
        }
        s.banners.addAll(orEmpty(d.banners));
        for (Active a : orEmpty(d.actives)) {
            s.actives.put(a.id, a);
        }
        for (Material m : orEmpty(d.materials)) {
            s.materials.put(m.id, m);
        }
        for (MaterialPackage p : orEmpty(d.packages)) {
            s.packages.put(p.idUK, p);
        }
        s.packageSets.addAll(orEmpty(d.packageSets));
        for (Message m : orEmpty(d.messages)) {
            s.messages.put(m.id, m);
        }
        for (long[] f : orEmpty(d.followUsers)) {
            s.followUsers.computeIfAbsent(f[0], k -> new LinkedHashSet<>()).add(f[1]);
        }
        for (long[] f : orEmpty(d.followTopics)) {
            s.followTopics.computeIfAbsent(f[0], k -> new LinkedHashSet<>()).add(f[1]);
        }
        for (long[] l : orEmpty(d.likes)) {
            s.setLikeQuietly(l[0], l[1]);
        }
        s.app = d.app;
        s.branchConfig = d.branchConfig;
        s.extraOption = d.extraOption;
        s.nextUserId = Math.max(1000, max(s.users.keySet())) + 1;
        s.nextPostId = Math.max(100000, max(s.posts.keySet())) + 1;
        s.nextTopicId = Math.max(0, max(s.topics.keySet())) + 1;
        s.nextId = Math.max(max(s.comments.keySet()), max(s.messages.keySet())) + 1;
        return s;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    private static long max(Set<Long> ids) {
        long max = 0;
        for (Long id : ids) {
            max = Math.max(max, id);
        }
        return max;
    }

    // ---- time -------------------------------------------------------------------------------

    static String now() {
        return format().format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" in Beijing time, the format the data file uses. */
    static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    static long millis(String date) {
        try {
            return date == null ? 0 : format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- sessions ---------------------------------------------------------------------------

    /** The user of a session token, or null. */
    synchronized User sessionUser(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** Turns (platform, openid) into a user, creating one on the first login, and opens a session. */
    synchronized String login(String platform, String openid) {
        User user = null;
        for (User u : users.values()) {
            if (platform.equals(u.platform) && openid.equals(u.openid)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.platform = platform;
            user.openid = openid;
            user.displayName = "用户" + user.id;
            user.avatar = "images/avatar" + (1 + user.id % 5) + ".png";
            users.put(user.id, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    synchronized boolean logout(String token) {
        return token != null && sessions.remove(token) != null;
    }

    // ---- relations --------------------------------------------------------------------------

    synchronized boolean setFollowUser(long follower, long followed, boolean on) {
        if (!users.containsKey(followed)) {
            throw new ApiException(404, "no such user " + followed);
        }
        if (follower == followed) {
            throw new ApiException(400, "cannot follow yourself");
        }
        Set<Long> set = followUsers.computeIfAbsent(follower, k -> new LinkedHashSet<>());
        boolean changed = on ? set.add(followed) : set.remove(followed);
        if (changed && on) {
            addMessage(followed, follower, "follow", "关注了你", 0);
        }
        return changed;
    }

    synchronized boolean setFollowTopic(long userId, long topicId, boolean on) {
        if (!topics.containsKey(topicId)) {
            throw new ApiException(404, "no such topic " + topicId);
        }
        Set<Long> set = followTopics.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        return on ? set.add(topicId) : set.remove(topicId);
    }

    synchronized boolean setLike(long userId, long postId, boolean on) {
        Post post = livePost(postId);
        boolean changed = on ? setLikeQuietly(userId, postId) : likes.computeIfAbsent(postId, k -> new LinkedHashSet<>()).remove(userId);
        if (changed && on) {
            addMessage(post.authorId, userId, "like", "赞了你的帖子", postId);
        }
        return changed;
    }

    private boolean setLikeQuietly(long userId, long postId) {
        if (!likes.computeIfAbsent(postId, k -> new LinkedHashSet<>()).add(userId)) {
            return false;
        }
        likeOrder.put(userId + ":" + postId, likeCounter++);
        return true;
    }

    /** Order of a like, larger = newer; 0 when the user doesn't like the post. */
    synchronized long likeOrder(long userId, long postId) {
        Long n = likes(userId, postId) ? likeOrder.get(userId + ":" + postId) : null;
        return n == null ? 0 : n;
    }

    synchronized Comment addComment(long userId, long postId, String content) {
        Post post = livePost(postId);
        Comment c = new Comment();
        c.id = nextId++;
        c.postId = postId;
        c.userId = userId;
        c.content = content;
        c.date = now();
        comments.put(c.id, c);
        addMessage(post.authorId, userId, "comment", content, postId);
        return c;
    }

    synchronized void addReport(long userId, long postId, String type) {
        livePost(postId);
        reports.add(new Report(userId, postId, type));
    }

    /** Deletes a post of the user; another user's post is refused. */
    synchronized void deletePost(long userId, long postId) {
        Post post = livePost(postId);
        if (post.authorId != userId) {
            throw new ApiException(403, "not your post");
        }
        post.deleted = true;
    }

    /** A share of a post: the first one by a user earns exchangeable exp. Returns whether it did. */
    synchronized boolean share(long userId, long postId) {
        livePost(postId);
        if (rewardedShares.add(userId + ":" + postId)) {
            users.get(userId).rexp += SHARE_REWARD;
            return true;
        }
        return false;
    }

    /** Turns the user's exchangeable exp into exp; false when there is nothing to exchange. */
    synchronized boolean exchangeExp(long userId) {
        User u = users.get(userId);
        if (u.rexp <= 0) {
            return false;
        }
        u.exp += u.rexp;
        u.rexp = 0;
        return true;
    }

    static int level(User u) {
        return 1 + (int) (u.exp / EXP_PER_LEVEL);
    }

    synchronized Topic topicByName(String name, boolean create) {
        for (Topic t : topics.values()) {
            if (t.id > 0 && t.name.equals(name)) {
                return t;
            }
        }
        if (!create) {
            return null;
        }
        Topic t = new Topic();
        t.id = nextTopicId++;
        t.name = name;
        topics.put(t.id, t);
        return t;
    }

    synchronized Post addPost(Post p) {
        p.id = nextPostId++;
        p.date = now();
        posts.put(p.id, p);
        return p;
    }

    synchronized Message addMessage(long to, long from, String type, String content, long postId) {
        if (to == from || !users.containsKey(to)) {
            return null;
        }
        Message m = new Message();
        m.id = nextId++;
        m.toUserId = to;
        m.fromUserId = from;
        m.type = type;
        m.content = content;
        m.postId = postId;
        m.createTime = now();
        messages.put(m.id, m);
        return m;
    }

    /** A post that exists and is not deleted, else a 404 answer. */
    synchronized Post livePost(long postId) {
        Post p = posts.get(postId);
        if (p == null || p.deleted) {
            throw new ApiException(404, "no such post " + postId);
        }
        return p;
    }

    // ---- plain queries (also for tests) -----------------------------------------------------

    public synchronized int likeCount(long postId) {
        Set<Long> set = likes.get(postId);
        return set == null ? 0 : set.size();
    }

    public synchronized boolean likes(long userId, long postId) {
        Set<Long> set = likes.get(postId);
        return set != null && set.contains(userId);
    }

    public synchronized boolean followsUser(long follower, long followed) {
        Set<Long> set = followUsers.get(follower);
        return set != null && set.contains(followed);
    }

    public synchronized boolean followsTopic(long userId, long topicId) {
        Set<Long> set = followTopics.get(userId);
        return set != null && set.contains(topicId);
    }

    /** Followers of a user, in the order they followed. */
    synchronized List<Long> followersOf(long userId) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : followUsers.entrySet()) {
            if (e.getValue().contains(userId)) {
                out.add(e.getKey());
            }
        }
        Collections.sort(out);
        return out;
    }

    synchronized int topicFollowerCount(long topicId) {
        int n = 0;
        for (Set<Long> set : followTopics.values()) {
            if (set.contains(topicId)) {
                n++;
            }
        }
        return n;
    }

    /** The texts of a post's comments, oldest first. */
    public synchronized List<String> commentsOf(long postId) {
        List<String> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == postId) {
                out.add(c.content);
            }
        }
        return out;
    }

    synchronized int commentCount(long postId) {
        return commentsOf(postId).size();
    }

    /** Reports as "postId:type" strings, in the order they came. */
    public synchronized List<String> reports() {
        List<String> out = new ArrayList<>();
        for (Report r : reports) {
            out.add(r.postId + ":" + r.type);
        }
        return out;
    }

    public synchronized boolean postExists(long postId) {
        Post p = posts.get(postId);
        return p != null && !p.deleted;
    }

    /** The id of the user that a session token selects, or 0. */
    public synchronized long userIdOfToken(String token) {
        User u = sessionUser(token);
        return u == null ? 0 : u.id;
    }


    public synchronized long userExp(long userId) {
        User u = users.get(userId);
        return u == null ? 0 : u.exp;
    }

    public synchronized int userExchangeableExp(long userId) {
        User u = users.get(userId);
        return u == null ? 0 : u.rexp;
    }

    /** Unread messages of a user. */
    public synchronized int unreadMessageCount(long userId) {
        int n = 0;
        for (Message m : messages.values()) {
            if (m.toUserId == userId && !m.read) {
                n++;
            }
        }
        return n;
    }
}
