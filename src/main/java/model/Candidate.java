package model;

/** One URL to choose among, with the name, priority (lower is better) and weight it is picked by. */
public final class Candidate {
    public final String url;
    public final String name;
    public final int priority;
    public final int weight;

    public Candidate(String url, String name, int priority, int weight) {
        this.url = url;
        this.name = name;
        this.priority = priority;
        this.weight = weight;
    }
}
