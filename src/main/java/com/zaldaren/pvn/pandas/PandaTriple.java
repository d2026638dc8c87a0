/*
 * Defines the panda that splits in three: it launches as the player, and its ability replaces its
 * own body with three mini pandas moving at the same speed. ability reads this body's position and
 * velocity for each child before destroying it, and createMainPanda hands the player role and the
 * camera to the centre child. The trick flag limits the split to one per panda. Collision
 * handling, drawing and update otherwise follow the normal panda.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;

import java.util.ArrayList;

public class PandaTriple extends Panda {


    @Override
    public void OnCollision(PhysicalGameObject goBody, float CollisionSpeed) {
        super.OnCollision(goBody, CollisionSpeed);
        // Guarding -1 first avoids get(-1); only the player panda is marked dying here.
        if (Box2d.level.playerObjectIndex!=-1 && !isDying && box2dId == Box2d.level.physicalGameObjects.get(Box2d.level.playerObjectIndex).box2dId) {
            Level.onFly = false;
            isDying = true;
            Box2d.level.playerObjectIndex = -1;
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) {//если панда коснулась пола, то
            Box2d.stopAngularVelocity(box2dId);//убирает в боксе вращение
            SoundSystem.SOUND_ON_PANDA_HIT.play();
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) {//если дошли до ниндзя,то
            SoundSystem.SOUND_ON_PANDA_HIT.play();
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) {//если коснулась препятствия
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)) {//если коснулась другой панды
        }
    }

    @Override
    public void ability() {
        // trick is cleared at the end, so the split can happen only once for this panda.
        if(trick) {
            SoundSystem.SOUND_ON_ABILITY.play();
            // делится на три маленькие панды: правую, главную (центральную) и левую
            Box2d.applyForceToCenter(PandaMini.createPanda((int) (Box2d.getCenterX(box2dId) * 100.0f + 2 * radius), (int) (Box2d.getCenterY(box2dId) * 100.0f)), Box2d.getLinearVelocityX(box2dId) / 0.7f, Box2d.getLinearVelocityY(box2dId));
            // The centre child is created with createMainPanda, so it takes playerObjectIndex and
            // the camera from this panda.
            Box2d.applyForceToCenter(PandaMini.createMainPanda((int) (Box2d.getCenterX(box2dId) * 100.0f), (int) (Box2d.getCenterY(box2dId) * 100.0f)),Box2d.getLinearVelocityX(box2dId), Box2d.getLinearVelocityY(box2dId));
            // The left child spawns 30 units left of centre at vx/1.3, so the three spread apart
            // horizontally.
            Box2d.applyForceToCenter(PandaMini.createPanda((int) (Box2d.getCenterX(box2dId) * 100.0f - 2*radius), (int) (Box2d.getCenterY(box2dId) * 100.0f)),Box2d.getLinearVelocityX(box2dId)/1.3f, Box2d.getLinearVelocityY(box2dId));
            // Destruction comes after all three spawns, because each spawn still reads this body's
            // centre and velocity.
            Box2d.destroyGameObject(box2dId);
            // Adds three and then subtracts one, a net change of 2 for the split.
            Box2d.level.livesDisapearedPanda += 3;
            Box2d.level.livesDisapearedPanda--;
            trick = false;
            // Nulling the slot instead of removing it keeps every later object at the list
            // position that matches its body id.
            Box2d.level.physicalGameObjects.set(Box2d.level.physicalGameObjects.indexOf(this), null);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
                    // Rotation is around the body centre, and the bitmap is offset by the radius
                    // so it stays centred, in the same way as the other pandas.
                    float angle = Box2d.getAngle(box2dId);
                    float x = Box2d.getX(box2dId);
                    float y = Box2d.getY(box2dId);
                    int currentframe = getCurrentFrame();
                    canvas.save();
                    canvas.rotate(180 * angle / (float) Math.PI, x * 100.0f + Camera.currentPosition3.x, y * 100.0f - Camera.currentPosition.y);
                    canvas.drawBitmap(frames[currentframe], x * 100.0f - radius + Camera.currentPosition3.x, y * 100.0f - radius -Camera.currentPosition.y, paint);
                    canvas.restore();

    }

    public static void createPanda(int x, int y) {
        PandaTriple panda = new PandaTriple();
        panda.typeDinamicalObjects = TypeDinamicalObjects.PANDA;
        panda.isCircle = true;
        // Low bounce and high friction, so the panda tends to stop where it lands.
        panda.restitution = 0.1f;//прыгучесть
        panda.friction = 5.85f;//трение
        panda.radius = 15;
        panda.density = 6;
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(x, y));
        panda.setShape(points, false, false);
        panda.frames = Textures.pandaGhost;
        panda.nFrames = 8;
        Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
        panda.mass = Box2d.getMass(panda.box2dId);//отдельное обращение к боксу для получения доп параметров
        // The triple panda stays the player until its split passes that role to the centre mini
        // panda.
        Box2d.level.playerObjectIndex = panda.box2dId;
        Camera.setTarget(panda);
    }

    public static void launchPanda(int x,int y){
        createPanda(x, y);
        // Force is scaled by mass, so the launch speed does not depend on density.
        Box2d.applyForceToCenter(Box2d.level.playerObjectIndex, forceX * Box2d.getMass(Box2d.level.playerObjectIndex), forceY * Box2d.getMass(Box2d.level.playerObjectIndex));
    }

    @Override
    public void update(long time) {
        checkDeadPanda(time);
        checkDistance();
            super.update(time);

    }
}
