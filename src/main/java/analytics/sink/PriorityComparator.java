/*
 * Orders sink priorities by ascending value, so PRIORITIZED (0) comes before NORMAL (10); both
 * arguments must be SinkPriority.
 */
package analytics.sink;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {


	@Override
	public int compare(Object o1, Object o2) {
		SinkPriority priority1 = (SinkPriority) o1;
		SinkPriority priority2 = (SinkPriority) o2;
		return priority1.priorityValue - priority2.priorityValue;
	}
}
