// Stand-in for Minecraft's GoalSelector: each tick starts the usable goals, ticks the running ones, stops the done ones.
// Stand-in: goals do not compete for their flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.goal.stop();
                wrapped.running = false;
            } else if (!wrapped.running && wrapped.goal.canUse()) {
                wrapped.goal.start();
                wrapped.running = true;
            }
            if (wrapped.running) wrapped.goal.tick();
        }
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
