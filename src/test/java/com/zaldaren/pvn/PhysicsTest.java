/*
 * Checks the native Box2d world together with the game objects built on it. The @Before method
 * launches the app, loads the first scenario's levels and sets up Box2d, textures, sound,
 * collisions, the background and the ground box. Each test then creates obstacles, pandas or
 * ninjas, steps the world, and checks positions, velocities, score, ninja health or hand-over
 * state. The tests share static state (GameParameters, Box2d.level, Level.score), so each one
 * relies on this setup clearing the world first. tick keeps the game thread's order: queued
 * collisions, then object updates, then a step.
 */
package com.zaldaren.pvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.zaldaren.pvn.ninjas.Ninja;
import com.zaldaren.pvn.ninjas.NinjaNormal;
import com.zaldaren.pvn.obstacles.Landscape;
import com.zaldaren.pvn.obstacles.Obstacle;
import com.zaldaren.pvn.pandas.PandaExplode;
import com.zaldaren.pvn.pandas.PandaNormal;
import com.zaldaren.pvn.pandas.PandaTypes;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The native physics as LoadingScreen and the game thread join it. */
public class PhysicsTest extends AppTestBase {

	@Before
	public void loadPhysics() {
		launch();
		// The list is replaced before reading so that index 0 is the first scenario this read
		// adds.
		GameParameters.scenarios = new ArrayList<>();
		XMLScenarioRW.readScenarios(context);
		GameParameters.currentScenario = GameParameters.scenarios.get(0);
		// readScenarioReserved is given an empty level list to fill for the chosen scenario.
		GameParameters.currentScenario.level = new ArrayList<>();
		XMLScenarioRW.readScenarioReserved(context, GameParameters.currentScenario);
		// isInited is static and outlives one test, so b2init runs once per process and later
		// tests restart the world with the same three arguments.
		if (!Box2d.isInited) {
			Box2d.b2init(19f, 2, 1f);
			Box2d.isInited = true;
		} else
			Box2d.b2restart(19f, 2, 1f);
		// The restart test shows clearAll resetting playerCoord and levelStartCoord to (0,0) and
		// body ids starting from 0 again.
		Box2d.clearAll();
		Textures.initResources(context.getResources());
		SoundSystem.init(context);
		GravityView.collisionSystem.init();
		Level.mBackgroundImage = Textures.loadBitmap(context.getResources().getDrawable(Constants.BACKGROUND_FAR[0]),
				Textures.FAST_BITMAP_CONFIG);
		// Made right after clearing, the ground box takes body id 0.
		Landscape.createGroundBox();
		PandaSeeker.init();
	}

	/** One tick of the game thread's physics: collisions queued by the last step, then the step. */
	private static void tick(PhysicalGameObject... updated) {
		// The same 30 goes to the collision system and to every object updated in this tick.
		GravityView.collisionSystem.update(30);
		for (PhysicalGameObject o : updated)
			o.update(30);
		Box2d.step();
	}

	/**
	 * Tests call this right after a create call, relying on that call appending its object at the
	 * end; on an empty list it throws IndexOutOfBoundsException.
	 */
	private static PhysicalGameObject last() {
		return Box2d.level.physicalGameObjects.get(Box2d.level.physicalGameObjects.size() - 1);
	}

	@Test
	public void aDynamicBodyFallsOntoTheGroundBoxAndRestsThere() {
		// World units are pixels divided by 100, so asserts multiply Box2d values by 100. For a
		// 320 pixel background the ground is at 299: the 30 pixel stone rests with its top at 269
		// and the panda's centre at 284.
		int ground = Level.mBackgroundImage.getHeight() - 21;
		Obstacle.createObstacle("STONE", 200, 100, 260, 100, 260, 130, 200, 130, "stone_rect1", 0f);
		PhysicalGameObject stone = last();
		PandaNormal.createPanda(400, 50);
		PhysicalGameObject panda = last();
		// Velocities must settle within 0.01 and positions within 2 pixels.
		for (int i = 0; i < 19 * 6; i++)
			Box2d.step();
		assertEquals(ground - 30, Box2d.getY(stone.box2dId) * 100, 2);
		assertEquals(ground - 15, Box2d.getCenterY(panda.box2dId) * 100, 2);
		assertEquals(0, Box2d.getLinearVelocityY(stone.box2dId), 0.01);
		assertEquals(0, Box2d.getLinearVelocityY(panda.box2dId), 0.01);
	}

	@Test
	public void aPandaThrownAtWoodTakesItsDurabilityAndScores() {
		int ground = Level.mBackgroundImage.getHeight() - 21;
		Obstacle.createObstacle("WOOD", 300, ground - 60, 330, ground - 60, 330, ground, 300, ground, "wood_rect1",
				0f);
		PhysicalGameObject wood = last();
		PandaNormal.createPanda(200, ground - 40);
		int panda = Box2d.level.playerObjectIndex;
		float mass = Box2d.getMass(panda);
		// As PandaNormal.launchPanda does: a force times the mass, acting for one step.
		Box2d.applyForceToCenter(panda, 100f * mass, 0f);
		int before = Level.score;
		for (int i = 0; i < 19 * 2; i++)
			tick(wood);
		assertTrue("score " + Level.score, Level.score >= before + 100);
		// box2dId indexes physicalGameObjects, so a hit either advances the wood's frame or
		// empties its slot.
		assertTrue(wood.defaultFrame > 0 || Box2d.level.physicalGameObjects.get(wood.box2dId) == null);
	}

	@Test
	public void clayRestingOnTheGroundScoresNothing() {
		int ground = Level.mBackgroundImage.getHeight() - 21;
		// A 40x20 clay block placed on the ground: resting contact must neither score nor remove
		// it.
		Obstacle.createObstacle("CLAY", 300, ground - 20, 340, ground - 20, 340, ground, 300, ground, "clay_short1", 0f);
		PhysicalGameObject clay = last();
		int before = Level.score;
		for (int i = 0; i < 19; i++)
			tick(clay);
		assertEquals(before, Level.score);
		assertEquals(clay, Box2d.level.physicalGameObjects.get(clay.box2dId));
	}

	@Test
	public void restartStartsTheBodyIdsFromZeroAgainAndClearsTheLevelsCoordinates() {
		PandaNormal.createPanda(100, 100);
		assertTrue(Box2d.level.playerObjectIndex > 0);
		Box2d.level.playerCoord.set(120, 80);
		Box2d.level.levelStartCoord.set(40, 10);
		// Restarted while a panda exists, to show its ids and coordinates do not carry over.
		Box2d.b2restart(19f, 2, 1f);
		Box2d.clearAll();
		assertEquals(new Point(0, 0), Box2d.level.playerCoord);
		assertEquals(new Point(0, 0), Box2d.level.levelStartCoord);
		Landscape.createGroundBox();
		assertEquals(1, Box2d.level.physicalGameObjects.size());
		assertEquals(0, Box2d.level.physicalGameObjects.get(0).box2dId);
		PandaNormal.createPanda(100, 100);
		// With the ground box at 0, the first panda after a restart gets index 1.
		assertEquals(1, Box2d.level.playerObjectIndex);
	}

	@Test
	public void aWeakHitOnAnObstacleCostsAStrongNinjaLessThanAHarderOne() throws Exception {
		Obstacle.createObstacle("STONE", 200, 100, 260, 100, 260, 130, 200, 130, "stone_rect1", 0f);
		PhysicalGameObject stone = last();
		NinjaNormal.createNinja(400, 100, 3);
		NinjaNormal ninja = (NinjaNormal) last();
		// health is private in Ninja, so it is read by reflection.
		Field health = Ninja.class.getDeclaredField("health");
		health.setAccessible(true);
		// The assertions expect health 2 after a hit of 8 and 0 after a further hit of 10.
		ninja.OnCollision(stone, 8f);
		assertEquals(2, health.getInt(ninja));
		ninja.OnCollision(stone, 10f);
		assertEquals(0, health.getInt(ninja));
	}

	@Test
	public void anExplodingPandaPushesABodyUpAndLeftOfItAwayFromTheBlast() {
		// The 30x30 stone lies left of and above the panda at (250,150); y grows downward, so a
		// negative y velocity is upward.
		Obstacle.createObstacle("STONE", 200, 100, 230, 100, 230, 130, 200, 130, "stone_rect1", 0f);
		PhysicalGameObject stone = last();
		PandaExplode.createPanda(250, 150);
		((PandaExplode) last()).explosionAbility();
		assertTrue(Box2d.getLinearVelocityX(stone.box2dId) < 0);
		assertTrue(Box2d.getLinearVelocityY(stone.box2dId) < 0);
	}

	@Test
	public void aWaitingPandaMovesDownToALowerLauncherAndIsHandedOver() {
		WaitingPanda.createWaitingPanda("PANDAEXPLODE");
		WaitingPanda waiting = Box2d.level.wPandas.get(0);
		pandaSetup.createPandaSetup(waiting, waiting.position.x + 100, waiting.position.y + 100);
		// The bound of 40 updates stops the loop if setup never finishes.
		for (int i = 0; i < 40 && pandaSetup.settingUp; i++)
			Level.shot_panda.update(30);
		assertFalse(pandaSetup.settingUp);
		assertEquals(PandaTypes.PANDAEXPLODE, Box2d.level.currentPanda);
	}
}
