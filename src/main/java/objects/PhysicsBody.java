package objects;

import game.DynamicGameObject;
import game.Path;

/**
 * A body flown along its path from the last node back to node 0 (the points are written last
 * first): step s runs from node n-1-s to node n-2-s at the start node's speed, after its waiting
 * time. At node 0 it stops; a path that is not persistent then makes it inactive.
 */
public final class PhysicsBody extends DynamicGameObject {

    public PhysicsBody(Path path, float width, float height) {
        super(path, width, height);
        setStep(0);
    }

    /** Puts the body at the start of the given step. */
    public void setStep(int step) {
        this.nodeTime = 0f;
        int from = path.nodes.length / 4 - 1 - step;
        path.currentIndex = from;
        position.x = path.nodes[from * 4];
        position.y = path.nodes[from * 4 + 1];
        velocity.x = 0f;
        velocity.y = 0f;
        if (from > 0) {
            float dx = path.nodes[(from - 1) * 4] - position.x;
            float dy = path.nodes[(from - 1) * 4 + 1] - position.y;
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            if (length > 0f) {
                velocity.x = dx * path.nodes[from * 4 + 2] / length;
                velocity.y = dy * path.nodes[from * 4 + 2] / length;
            }
        }
        placeSize();
    }

    @Override
    public void update(float deltaTime) {
        if (!active) {
            return;
        }
        nodeTime += deltaTime;
        float[] nodes = path.nodes;
        int from = path.currentIndex;
        int to = from - 1;
        if (to < 0) {
            velocity.x = 0f;
            velocity.y = 0f;
            if (!path.persistent) {
                active = false;
            }
            return;
        }
        float dx = nodes[to * 4] - nodes[from * 4];
        float dy = nodes[to * 4 + 1] - nodes[from * 4 + 1];
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float speed = nodes[from * 4 + 2];
        float travelled = speed * Math.max(0f, nodeTime - nodes[from * 4 + 3]);
        if (length == 0f || travelled >= length) {
            setStep(nodes.length / 4 - from);
        } else {
            position.x = nodes[from * 4] + dx * travelled / length;
            position.y = nodes[from * 4 + 1] + dy * travelled / length;
            velocity.x = dx * speed / length;
            velocity.y = dy * speed / length;
            placeSize();
        }
    }

    private void placeSize() {
        size.origin.x = position.x - size.width / 2f;
        size.origin.y = position.y - size.height / 2f;
    }
}
