/*
 * Keeps a one-to-one mapping that can be looked up from either side. Two HashMaps share the same
 * Entry objects, one keyed by key and one by value. put removes any existing pair holding the same
 * key or the same value first, so each key and each value belongs to at most one pair. Both remove
 * methods delete the pair from both maps.
 */
package cn.welbenix.video.helper.recommend.videolist;

import java.util.HashMap;

public class DuplexMap<K, V> {
    /**
     * Both maps point at the same Entry instances and must always change together.
     */
    private HashMap<K, Entry> keyToEntry;
    private HashMap<V, Entry> valueToEntry;

    public DuplexMap(){
        this.keyToEntry = new HashMap<>();
        this.valueToEntry = new HashMap<>();
    }

    public boolean containsKey(K key){
        return this.keyToEntry.containsKey(key);
    }

    public boolean containsValue(V value){
        return this.valueToEntry.containsKey(value);
    }

    public V getByKey(K key){
        Entry entry = this.keyToEntry.get(key);
        return entry == null ? null : entry.getValue();
    }

    public K getByValue(V value){
        Entry entry = this.valueToEntry.get(value);
        return entry == null ? null : entry.getKey();
    }

    /**
     * A null key or value is rejected with false. put(a,1) then put(b,1) drops a, so getByKey(a)
     * is null and getByValue(1) is b; put(a,2) after put(a,1) also drops value 1.
     */
    public boolean put(K key, V value){
        if(key == null || value == null)
            return false;

        Entry entry = new Entry(key, value);
        if(this.containsKey(key))
            this.removeByKey(key);
        if(this.containsValue(value))
            this.removeByValue(value);
        this.keyToEntry.put(key, entry);
        this.valueToEntry.put(value, entry);
        return true;
    }

    /**
     * Returns null when the key is absent; otherwise it also clears the value's side.
     */
    public V removeByKey(K key){
        Entry entry = this.keyToEntry.remove(key);
        if(entry == null)
            return null;
        this.valueToEntry.remove(entry.getValue());
        return entry.getValue();
    }

    public K removeByValue(V value){
        Entry entry = this.valueToEntry.remove(value);
        if(entry == null)
            return null;
        this.keyToEntry.remove(entry.getKey());
        return entry.getKey();
    }

    /**
     * The pair shared by both maps, which stay keyed by the key and value given at insertion.
     */
    class Entry {
        K key;
        V value;

        public Entry(K key,V value){
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public void setKey(K key) {
            this.key = key;
        }

        public void setValue(V value) {
            this.value = value;
        }
    }

}
