// Stand-in for the maker's engine (not available): the loaded project file, its globals and the
// one virtual clock that runs every delayed task and animation; Game.tick(ms) advances it.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class Project {

    /** Something that moves with the clock; returns true once it is finished. */
    public interface Ticker {
        boolean advance(int ms);
    }

    private static class Task implements Comparable<Task> {
        final long time;
        final long order;
        final Runnable runnable;

        Task(long time, long order, Runnable runnable) {
            this.time = time;
            this.order = order;
            this.runnable = runnable;
        }

        @Override
        public int compareTo(Task other) {
            return time != other.time ? Long.compare(time, other.time) : Long.compare(order, other.order);
        }
    }

    private static long now;
    private static long order;
    private static PriorityQueue<Task> tasks = new PriorityQueue<>();
    private static List<Ticker> tickers = new ArrayList<>();
    private static Map<String, Object> globals = new HashMap<>();
    private static JMObject<JMNode> data;

    /** Loads the project file from the class path and starts from a clean engine state. */
    public static void load(String path) {
        now = 0;
        tasks = new PriorityQueue<>();
        tickers = new ArrayList<>();
        globals = new HashMap<>();
        Events.reset();
        Widgets.reset();
        Scenes.reset();
        Audio.reset();
        InputStream in = Project.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Project file not found: " + path);
        }
        data = JMNode.parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public static JMObject<JMNode> data() {
        return data;
    }

    public static void setGlobal(String key, Object value) {
        globals.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getGlobal(String key) {
        return (T) globals.get(key);
    }

    public static void runAfter(int ms, Runnable runnable) {
        tasks.add(new Task(now + Math.max(ms, 0), order++, runnable));
    }

    /** Runs on the next tick. */
    public static void runLater(Runnable runnable) {
        runAfter(0, runnable);
    }

    public static void animate(Ticker ticker) {
        tickers.add(ticker);
    }

    public static long now() {
        return now;
    }

    /** Advances the clock: running animations move first, then every task that is due runs. */
    public static void tick(int ms) {
        now += ms;
        for (Ticker ticker : new ArrayList<>(tickers)) {
            if (ticker.advance(ms)) {
                tickers.remove(ticker);
            }
        }
        while (!tasks.isEmpty() && tasks.peek().time <= now) {
            tasks.poll().runnable.run();
        }
    }

    /** True while a task waits or an animation runs. */
    public static boolean isBusy() {
        return !tasks.isEmpty() || !tickers.isEmpty();
    }
}
