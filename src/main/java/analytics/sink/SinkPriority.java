/*
 * Two sink priorities; the numeric value orders them and names each sink's folder.
 */
package analytics.sink;

public enum SinkPriority {
	NORMAL(10), PRIORITIZED(0);

	public static int getPriorityValue(SinkPriority priority){
		return priority.priorityValue;
	}

	public  int priorityValue;
	private SinkPriority(int value){
		this.priorityValue =value;
	}

}
